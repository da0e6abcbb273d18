package com.evtavio.interactions.presentation.workflow.verification.passphrase

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The ViewModel for WorkflowPassphraseVerification, handling the logic and state management
 * for passphrase verification within workflow interactions.
 */
class WorkflowPassphraseVerificationViewModel @Inject constructor(
) : BaseViewModel() {

    /**
     * The screenState held here is never exposed: the combined flow below always replaces it with
     * the base class's screenState.
     */
    private val _state = MutableStateFlow(State())

    /**
     * StateFlow to expose the current state of the screen.
     * Combines the screen state and the local mutable state into a single state flow.
     */
    val state = screenState.combine(_state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = State())

    /**
     * Performs the specified action within the ViewModel.
     * @param action The action to be executed.
     */
    fun perform(action: Action) {
        // The sealed Action class makes this when exhaustive, so a new action fails compilation
        // until it is handled.
        when (action) {
            is Action.SetUIModel -> setUIModel(action.uiModel)
            is Action.EnterPassphrase -> enterPassphrase(action.passphrase)
            is Action.Continue -> onContinueClick()
            is Action.Clear -> clear()
        }
    }

    /**
     * Sets the UI model for the screen.
     * @param uiModel The UI model to be set.
     */
    private fun setUIModel(uiModel: WorkflowVerificationUIModel) = launch {
        _state.update { it.copy(uiModel = uiModel) }
    }

    /**
     * Handles passphrase entry by updating the state with the entered passphrase.
     * @param passphrase The passphrase entered by the user.
     */
    private fun enterPassphrase(passphrase: String) = launch {
        _state.update { it.copy(enteredPassphrase = passphrase) }
    }

    /**
     * Handles the action when the continue button is clicked.
     * Sends an event containing the entered passphrase.
     */
    private fun onContinueClick() = launch {
        // Reads the combined state, not _state. A passphrase that was never entered is null and is
        // sent as an empty string, because this path does not check isContinueEnabled.
        val enteredPassphrase = state.value.enteredPassphrase
        val onPassphraseEnteredEvent = OnPassphraseEnteredEvent(
            PasscodeSubmission(enteredPassphrase.orEmpty())
        )
        // Sent as a OneTimeEvent so the passphrase is delivered once and not replayed.
        sendEvent(onPassphraseEnteredEvent)
    }

    /**
     * Clears the current state.
     */
    private fun clear() {
        // Runs synchronously, unlike the launched updates. It also resets uiModel to null, so
        // SetUIModel must be sent again before the screen has text.
        _state.update { State() }
    }

    /**
     * Represents the state of the screen, including UI model and entered passphrase.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val uiModel: WorkflowVerificationUIModel? = null,
        val enteredPassphrase: String? = null,
    ) {
        /**
         * Both null (never typed) and an empty string (text deleted) disable Continue.
         */
        val isContinueEnabled: Boolean
            get() = !enteredPassphrase.isNullOrEmpty()
    }

    /**
     * Defines the possible actions that can be performed in the ViewModel.
     */
    sealed class Action {
        data class SetUIModel(val uiModel: WorkflowVerificationUIModel) : Action()
        data class EnterPassphrase(val passphrase: String) : Action()
        data object Continue : Action()
        data object Clear : Action()
    }

    /**
     * Represents the event triggered when a passphrase is entered.
     * @param passcodeSubmission The submission containing the passphrase entered by the user.
     */
    data class OnPassphraseEnteredEvent(
        val passcodeSubmission: PasscodeSubmission,
    ) : OneTimeEvent()
}
