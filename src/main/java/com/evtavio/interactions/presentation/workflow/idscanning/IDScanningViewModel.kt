/*
 * Drives the ID-scanning sheet. Actions from the UI update a private state flow, which is merged
 * with the base class's screen state into the published state, and the view model sends one-time
 * events to ask for a scan, a skip or a submit. A typical path is: choose a document type, start a
 * side (optionally after instructions), receive the scanned page, store it as base64 for that
 * side, and submit once the needed sides are present. SetUIModel should come first, since type
 * selection, instructions and the both-sides rule all read the UI model; Clear returns everything
 * to defaults.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanningUtils
import com.evtavio.ks3common.models.workflow.WorkflowAvailableDocumentType
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val DELAY_DOCUMENT_UPLOADING = 500L

class IDScanningViewModel @Inject constructor(): BaseViewModel() {
    private val _state = MutableStateFlow(State())
    /**
     * The screenState in _state is always replaced by the base class's screenState, so changes
     * made through loading and showContent appear here; Eagerly keeps value current even before
     * anyone collects.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screenState, state -> state.copy(screenState = screenState) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    sealed class Action {
        data class SetUIModel(val idScanningUIModel: IDScanningUIModel) : Action()
        data object Clear : Action()
        data class OnIDTypeSelected(val idTypeKey: String) : Action()
        data class OnDocumentScanned(val documentPage: Uri) : Action()
        data object OnDocumentScanCancelled : Action()
        data object StartFrontIDScanning : Action()
        data object StartBackIDScanning : Action()
        data object StartImmediateFrontIDScanning : Action()
        data object StartImmediateBackIDScanning : Action()
        data object ClearFrontIDSide : Action()
        data object ClearBackIDSide : Action()
        data object Skip : Action()
        data object Submit : Action()
    }

    /**
     * SetUIModel, Clear, OnIDTypeSelected and the two clear-side actions update state
     * synchronously; the others run in a coroutine started with launch, so their effects arrive
     * later.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.SetUIModel -> setUIModel(action.idScanningUIModel)
            is Action.Clear -> clear()
            is Action.OnIDTypeSelected -> onIdTypeSelected(action.idTypeKey)
            is Action.OnDocumentScanned -> onDocumentScanned(action.documentPage)
            is Action.OnDocumentScanCancelled -> onDocumentScanCancelled()
            is Action.StartFrontIDScanning -> startFrontIDScanning()
            is Action.StartBackIDScanning -> startBackIDScanning()
            is Action.StartImmediateFrontIDScanning -> launch { startImmediateFrontIDScanning() }
            is Action.StartImmediateBackIDScanning -> launch { startImmediateBackIDScanning() }
            is Action.ClearFrontIDSide -> clearFrontIDSide()
            is Action.ClearBackIDSide -> clearBackIDSide()
            is Action.Skip -> skip()
            is Action.Submit -> submit()
        }
    }

    /**
     * Picked up by IDScanningEventCollector, which requests a scanner intent; the side being
     * scanned is not carried here and stays in State.idSide.
     */
    data object StartIDScanning : OneTimeEvent()

    data object SkipIDScanning : OneTimeEvent()

    data class SubmitScannedID(val scannedIDResult: ScannedIDResult) : OneTimeEvent()

    /**
     * idSide marks which side the next scanned page is stored under; showInstructions is the live
     * flag, separate from the UI model's setting of the same name.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val uiModel: IDScanningUIModel? = null,
        val showInstructions: Boolean = false,
        val idSide: IDSide? = null,
        val scannedFrontSide: ScannedIDSideModel? = null,
        val scannedBackSide: ScannedIDSideModel? = null,
        val selectedIDType: WorkflowAvailableDocumentType? = null
    ) {
        companion object {
            /** The state the sheet's previews start from: the choose-ID step with two document types. */
            fun preview(): State = State(
                uiModel = IDScanningUIModel(
                    title = "Choose ID for Verification",
                    description = "Select the ID you would like to use for verification.",
                    buttonText = "Scan Document",
                    tipDescription = "If you do not have an ID, choose no ID at the bottom.",
                    availableDocumentTypes = listOf(
                        WorkflowAvailableDocumentType(documentCategoryCode = "none", documentName = "No ID"),
                        WorkflowAvailableDocumentType(documentCategoryCode = "POB", documentName = "Proof of Birth"),
                    ),
                ),
                idSide = IDSide.FRONT,
            )
        }

        /**
         * The "none" code stands for the no-ID choice, so scanning is offered only once a real
         * type is selected; right after setUIModel this is false whenever a "none" entry exists.
         */
        fun isScanDocumentAvailable(): Boolean {
            return selectedIDType != null && selectedIDType.documentCategoryCode != "none"
        }

        /**
         * A missing UI model counts as front side only; for example, scanBothSides true with only
         * the front scanned gives false.
         */
        fun isContinueEnabled(): Boolean {
            val scanBothSides = uiModel?.scanBothSides == true
            return if (scanBothSides) scannedFrontSide != null && scannedBackSide != null else scannedFrontSide != null
        }
    }

    /**
     * Preselects the first "none" entry; if the list has none, selectedIDType becomes null,
     * replacing any earlier choice.
     */
    private fun setUIModel(uiModel: IDScanningUIModel) {
        val noneDocument = uiModel.availableDocumentTypes
            .firstOrNull { it.documentCategoryCode == "none" }
        _state.update {
            it.copy(uiModel = uiModel, selectedIDType = noneDocument)
        }
    }

    private fun clear() {
        _state.update { State() }
    }

    /**
     * An unknown key or a missing UI model returns early and keeps the current selection.
     */
    private fun onIdTypeSelected(idTypeKey: String) {
        val selectedType = _state.value.uiModel
            ?.availableDocumentTypes
            ?.find { it.documentCategoryCode == idTypeKey } ?: return
        _state.update { it.copy(selectedIDType = selectedType) }
    }

    /**
     * Stores the page under whichever side idSide names, replacing an earlier scan of that side;
     * with no idSide the page is dropped and content is shown again.
     */
    private fun onDocumentScanned(documentPage: Uri): Job = launch {
        loading()
        delay(500)
        val currentScanType = _state.value.idSide ?: run {
            showContent()
            return@launch
        }
        val pageProcessedBase64 = DocumentScanningUtils.getProcessedImageBase64(documentPage)
        val scannedSide = ScannedIDSideModel(currentScanType, pageProcessedBase64)
        when (currentScanType) {
            IDSide.FRONT -> _state.update { it.copy(idSide = currentScanType, scannedFrontSide = scannedSide) }
            IDSide.BACK -> _state.update { it.copy(idSide = currentScanType, scannedBackSide = scannedSide) }
        }
        showContent()
    }

    private fun onDocumentScanCancelled(): Job = launch {
        showContent()
    }

    /**
     * With instructions enabled, this only records the side and shows them, and scanning starts
     * later through StartImmediateFrontIDScanning; otherwise it goes straight to scanning. A null
     * UI model counts as no instructions.
     */
    private fun startFrontIDScanning(): Job = launch {
        val showInstructions = _state.value.uiModel?.showInstructions == true
        _state.update { it.copy(showInstructions = showInstructions, idSide = IDSide.FRONT) }
        if (showInstructions) return@launch
        startImmediateFrontIDScanning()
    }

    /**
     * Same as the front path, with BACK as the side and StartImmediateBackIDScanning as the
     * follow-up.
     */
    private fun startBackIDScanning(): Job = launch {
        val showInstructions = _state.value.uiModel?.showInstructions == true
        _state.update { it.copy(showInstructions = showInstructions, idSide = IDSide.BACK) }
        if (showInstructions) return@launch
        startImmediateBackIDScanning()
    }

    /**
     * Does not set idSide, so the side that receives the page comes from an earlier Start action
     * or the initial state; instructions are hidden before the scan is requested.
     */
    private suspend fun startImmediateFrontIDScanning() {
        loading()
        _state.update { it.copy(showInstructions = false) }
        sendEvent(StartIDScanning)
    }

    private suspend fun startImmediateBackIDScanning() {
        loading()
        _state.update { it.copy(showInstructions = false) }
        sendEvent(StartIDScanning)
    }

    private fun clearFrontIDSide() {
        _state.update { it.copy(scannedFrontSide = null) }
    }

    private fun clearBackIDSide() {
        _state.update { it.copy(scannedBackSide = null) }
    }

    private fun skip(): Job = launch {
        sendEvent(SkipIDScanning)
    }

    /**
     * Sends nothing when no type is selected or the front side is missing; the back side is passed
     * as null when absent, whatever scanBothSides says.
     */
    private fun submit(): Job = launch {
        val selectedType = _state.value.selectedIDType?.documentCategoryCode ?: return@launch
        val frontIDBase64 = _state.value.scannedFrontSide?.base64 ?: return@launch
        val backIDBase64 = _state.value.scannedBackSide?.base64
        val scannedIDResult = ScannedIDResult(
            selectedType,
            frontIDBase64,
            backIDBase64
        )
        sendEvent(SubmitScannedID(scannedIDResult))
    }
}
