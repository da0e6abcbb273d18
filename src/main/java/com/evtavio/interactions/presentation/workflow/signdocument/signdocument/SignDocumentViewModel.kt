/*
 * Holds the state of a document-signing screen and turns UI actions into state changes and a
 * one-time submit event. The screen calls perform with an Action, which updates the private _state
 * flow. The public state merges _state with the inherited screenState flow, so its screenState
 * field always comes from that flow. Submitting emits a SignAndSubmit event through sendEvent, and
 * only once the document is approved.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signdocument

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

// Submitted in place of a drawn signature when the document needs none.
private const val ACKNOWLEDGED_SIGNATURE = "ACKNOWLEDGED"

class SignDocumentViewModel @Inject constructor(

) : BaseViewModel() {
    sealed class Action {
        data class ShowHideDrawSignatureBottomSheet(val show: Boolean) : Action()
        data class SetSignDocumentModel(val signDocumentUIModel: SignDocumentUIModel) : Action()
        data class SelectUnselectApproved(val isApproved: Boolean) : Action()
        data class SignAndSubmit(val signatureBase64: String) : Action()
        data object Continue : Action()
        data object Clear : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val signDocumentUIModel: SignDocumentUIModel? = null,
        val isApproved: Boolean = false,
        val showHideDrawSignatureBottomSheet: Boolean = false,
    )

    data class SignAndSubmit(
        val signatureBase64: String,
    ) : OneTimeEvent()

    private val _state = MutableStateFlow(State())
    /**
     * Eagerly starts collecting when the view model is created, so state.value is current even
     * before the UI collects it.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { screenState, state ->
        state.copy(
            screenState = screenState
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        State(),
    )

    fun perform(action: Action) {
        when (action) {
            is Action.SetSignDocumentModel -> handleSetSignDocumentModel(action.signDocumentUIModel)
            is Action.SelectUnselectApproved -> selectUnselectApproved(action.isApproved)
            is Action.SignAndSubmit -> signAndSubmit(action.signatureBase64)
            is Action.ShowHideDrawSignatureBottomSheet -> showHideDrawSignatureBottomSheet(action.show)
            Action.Continue -> onContinue()
            Action.Clear -> clear()
        }
    }

    private fun onContinue() {
        // A null model counts as needing no signature, so Continue before SetSignDocumentModel
        // goes straight to signAndSubmit, which still requires isApproved.
        if (_state.value.signDocumentUIModel?.signatureRequired == true) {
            showHideDrawSignatureBottomSheet(true)
        } else
            signAndSubmit(ACKNOWLEDGED_SIGNATURE)
    }

    private fun showHideDrawSignatureBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showHideDrawSignatureBottomSheet = show
            )
        }
    }

    private fun selectUnselectApproved(isApproved: Boolean) {
        _state.update {
            it.copy(
                isApproved = isApproved
            )
        }
    }

    private fun handleSetSignDocumentModel(signDocumentUIModel: SignDocumentUIModel) {
        // Documents that need no approval are approved at once, so signAndSubmit's check passes
        // without user input. A model that does need approval leaves an earlier isApproved value
        // unchanged.
        if (!signDocumentUIModel.approvalRequired) {
            _state.update {
                it.copy(
                    isApproved = true
                )
            }
        }
        _state.update {
            it.copy(
                signDocumentUIModel = signDocumentUIModel
            )
        }
    }

    /**
     * Returns early if not approved, so no event is sent and the sheet stays as it was.
     */
    private fun signAndSubmit(signatureBase64: String): Job = launch {
        if (!_state.value.isApproved) return@launch
        // Closes the sheet before the event goes out, both after a drawn signature and after an
        // acknowledgement.
        _state.update { it.copy(showHideDrawSignatureBottomSheet = false) }
        sendEvent(SignAndSubmit(signatureBase64))
    }

    /**
     * Resets the model, approval and sheet flag; the exposed screenState still follows the
     * inherited flow.
     */
    private fun clear() {
        _state.update {
            State()
        }
    }
}
