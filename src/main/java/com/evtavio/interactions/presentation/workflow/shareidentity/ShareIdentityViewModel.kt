/*
 * Holds the state of a screen where the user shares identity attributes, and turns UI actions into
 * state changes and one-time events. Every Action goes through perform, which updates a private
 * state flow. The public state merges that flow with the base class's screen state. Setting a
 * model may open "not allowed" dialogs after a short wait. A successful verification sends the
 * current model out as SubmitShareIdentity, and ending the workflow closes both dialogs before
 * EndWorkflow is sent.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import androidx.lifecycle.viewModelScope
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.base.BaseViewModel
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class ShareIdentityViewModel @Inject constructor() : BaseViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * The screenState held in _state is always replaced here by the base class's value. Eagerly
     * starts collecting at once, so readers see a default State() until the first combined value
     * arrives.
     */
    val state: StateFlow<State> = _state
        .combine(screenState) { state, screenState ->
            state.copy(screenState = screenState)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.SetShareIdentityModel -> setShareIdentityModel(action.shareIdentityUIModel)
            is Action.SelectUnselectAttribute -> selectUnselectAttribute(action.attribute, action.isSelected)
            is Action.SelectUnselectApproved -> selectUnselectApproved(action.isApproved)
            is Action.Clear -> clear()
            is Action.ShowFaceVerificationBottomSheet -> showHideFaceVerificationBottomSheet(true)
            is Action.HideFaceVerificationBottomSheet -> showHideFaceVerificationBottomSheet(false)
            is Action.SuccessVerification -> successVerification()
            is Action.FailedVerification -> failedVerification()
            is Action.ShowHideNotAllowedCredentialDialog -> showHideNotAllowedCredentialDialog(action.show)
            is Action.ShowHideNotAllowedAttributesDialog -> showHideNotAllowedAttributesDialog(action.show)
            is Action.EndWorkflow -> endWorkflow()
        }
    }

    private fun setShareIdentityModel(model: ShareIdentityUIModel) {
        _state.update { state ->
            state.copy(shareIdentityUIModel = model)
        }
        // The two checks run one after the other in one coroutine. If both hold, the credential
        // dialog opens after 500 ms and the attributes dialog 500 ms after that, 1000 ms in total.
        // A null notAllowedCredentialType counts as false.
        launch {
            withContext(Dispatchers.IO) {
                if (model.notAllowedCredentialType == true) {
                    delay(OPEN_NOT_ALLOWED_DIALOG_DELAY)
                    showHideNotAllowedCredentialDialog(true)
                }
                if (model.notAllowedCredentialAttributes?.isNotEmpty() == true) {
                    delay(OPEN_NOT_ALLOWED_DIALOG_DELAY)
                    showHideNotAllowedAttributesDialog(true)
                }
            }
        }
    }

    /**
     * Does nothing while no model is set. Every optional attribute that is == to the given one
     * gets the new flag, and all the others are kept as they are.
     */
    private fun selectUnselectAttribute(attribute: IdentityAttributeUIModel, isSelected: Boolean) {
        _state.value.shareIdentityUIModel?.let { shareIdentityUIModel ->
            val newList = shareIdentityUIModel.optionalAttributes.map { model ->
                if (model == attribute) {
                    model.copy(isSelected = isSelected)
                } else {
                    model
                }
            }
            _state.update { state ->
                state.copy(shareIdentityUIModel = shareIdentityUIModel.copy(optionalAttributes = newList))
            }
        }
    }

    private fun selectUnselectApproved(isApproved: Boolean) {
        _state.update { state ->
            state.copy(isApproved = isApproved)
        }
    }

    /**
     * Showing waits 500 ms before showContent runs and the flag is set. Hiding does both at once.
     */
    private fun showHideFaceVerificationBottomSheet(show: Boolean) = launchLoading {
        if (show) {
            delay(OPEN_FACE_VERIFICATION_DELAY)
        }
        showContent()
        _state.update { state ->
            state.copy(showFaceVerificationBottomSheet = show)
        }
    }

    /**
     * The flag is set before the event is sent, so state already reads true when the event is
     * handled. No event is sent if no model has been set.
     */
    private fun successVerification() = launch {
        _state.update { state ->
            state.copy(
                isSuccessVerification = true
            )
        }
        _state.value.shareIdentityUIModel?.let {
            sendEvent(SubmitShareIdentity(it))
        }
    }

    /**
     * False means a failed attempt. The default null means no verification result yet.
     */
    private fun failedVerification() {
        _state.update { state ->
            state.copy(isSuccessVerification = false)
        }
    }

    /**
     * Resets every field, including the model and the approval.
     */
    private fun clear() {
        _state.update { State() }
    }

    internal fun showHideNotAllowedCredentialDialog(show: Boolean) {
        _state.update { state ->
            state.copy(showNotAllowedCredentialDialog = show)
        }
    }

    internal fun showHideNotAllowedAttributesDialog(show: Boolean) {
        _state.update { state ->
            state.copy(showNotAllowedAttributesDialog = show)
        }
    }

    /**
     * Both dialog flags are cleared first, so neither is still open when the end event is handled.
     * EndWorkflow here is the event object declared in this class, not Action.EndWorkflow.
     */
    private fun endWorkflow() = launch {
        showHideNotAllowedAttributesDialog(false)
        showHideNotAllowedCredentialDialog(false)
        sendEvent(EndWorkflow)
    }

    /**
     * One immutable snapshot of the screen; each change replaces it through copy.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val shareIdentityUIModel: ShareIdentityUIModel? = null,
        val isApproved: Boolean = false,
        val showFaceVerificationBottomSheet: Boolean = false,
        val isSuccessVerification: Boolean? = null,
        val showNotAllowedCredentialDialog: Boolean = false,
        val showNotAllowedAttributesDialog: Boolean = false
    ) {
        companion object {
            /** The previews' state: the sample model, nothing approved yet. */
            val Preview = State(shareIdentityUIModel = ShareIdentityUIModel.demo1)
        }
    }

    /**
     * Every UI input is one of these, and perform handles each case.
     */
    sealed class Action {
        data class SetShareIdentityModel(val shareIdentityUIModel: ShareIdentityUIModel) : Action()
        data class SelectUnselectAttribute(val attribute: IdentityAttributeUIModel, val isSelected: Boolean) : Action()
        data class SelectUnselectApproved(val isApproved: Boolean) : Action()
        data object Clear : Action()
        data object ShowFaceVerificationBottomSheet : Action()
        data object HideFaceVerificationBottomSheet : Action()
        data object SuccessVerification : Action()
        data object FailedVerification : Action()
        data class ShowHideNotAllowedCredentialDialog(val show: Boolean) : Action()
        data class ShowHideNotAllowedAttributesDialog(val show: Boolean) : Action()
        data object EndWorkflow : Action()
    }

    /**
     * Carries the model as it stood when verification succeeded, including the selected optional
     * attributes.
     */
    data class SubmitShareIdentity(
        val shareIdentityUIModel: ShareIdentityUIModel
    ) : OneTimeEvent()

    data object EndWorkflow : OneTimeEvent()

    /**
     * Both waits are in milliseconds, as taken by delay.
     */
    companion object {
        private const val OPEN_FACE_VERIFICATION_DELAY = 500L
        private const val OPEN_NOT_ALLOWED_DIALOG_DELAY = 500L
    }

}
