/*
 * Backs a passphrase login screen: the screen sends Actions to perform, typed text is kept in a
 * private state flow, and sign-in submits that text to the shared login flow of EdgeWalletWrapper.
 * Results come back asynchronously through a step listener that Setup registers, which sets error
 * or success flags or sends a navigation event. The public state merges the private state with the
 * screen state from getScreenState. Setup must be performed before SignIn, or the outcome of the
 * submission never reaches this state.
 */
package com.evtavio.auth.presentation.login.withpassphrase

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeStep
import com.evtavio.ui.R
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class LogInWithPassphraseViewModel @Inject constructor(
    private val stringResourceProvider: StringResourceProvider
) : BaseViewModel() {

    sealed class Action {
        data object Setup : Action()
        data class EnterPassphrase(val passphrase: String) : Action()
        data object SignIn : Action()
    }

    object PassPhraseEmptyEvent : OneTimeEvent()

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val passphrase: String = "",
        val showError: Boolean = false,
        val showSuccess: Boolean = false
    )

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * The screenState held in _state is always replaced by the latest value from getScreenState;
     * Eagerly starts collecting at creation, so state has a value before any collector.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state
    ) { networkState, state ->
        state.copy(screenState = networkState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Held in one field so the same instance can be removed later. An error step with non-null
     * availableAttempts shows the attempts message, a null count falls back to the plain error,
     * and any other step type is ignored.
     */
    private val stepChangeListener: (step: FlowStep) -> Unit = { step ->
        when (step) {
            is LoginPasscodeStep.LoginWithPasscodeSuccess -> showSuccess()
            is LoginPasscodeStep.LoginWithPasscodeError ->
                step.availableAttempts?.let { showAttemptsError(it) } ?: showError()
        }
    }

    fun perform(action: Action) {
        when (action) {
            Action.Setup -> setup()
            is Action.EnterPassphrase -> enterPassphrase(action.passphrase)
            Action.SignIn -> signIn()
        }
    }

    /**
     * Removing before adding keeps the listener from being registered twice if Setup is performed
     * more than once.
     */
    private fun setup() {
        EdgeWalletWrapper.LoginFlow.removeStepChangeListener(stepChangeListener)
        EdgeWalletWrapper.LoginFlow.addStepChangeListener(stepChangeListener)
    }

    /**
     * Unregisters so the shared login flow stops calling into a cleared view model.
     */
    override fun onCleared() {
        EdgeWalletWrapper.LoginFlow.removeStepChangeListener(stepChangeListener)
        super.onCleared()
    }

    private fun enterPassphrase(passphrase: String) = launch {
        _state.value = _state.value.copy(passphrase = passphrase)
    }

    /**
     * An empty passphrase sends PassPhraseEmptyEvent and submits nothing. Otherwise the error flag
     * is cleared before submitting, so a repeated failure changes the state again.
     */
    private fun signIn() = launch {

        // check if the field is not empty
        if (!checkIfAllFieldsAreValid()) {
            return@launch
        }

        // clear success error just before login
        clearSuccessError()

        EdgeWalletWrapper.LoginFlow.submit(
            LoginPasscodeStep.LoginWithPasscode(PasscodeSubmission(_state.value.passphrase))
        )
    }

    private suspend fun checkIfAllFieldsAreValid() : Boolean {
        if (_state.value.passphrase.isEmpty()) {
            sendEvent(PassPhraseEmptyEvent)
            return false
        }
        return true
    }

    private fun clearSuccessError() {
        _state.update { state -> state.copy(showError = false) }
    }

    /**
     * Sets showSuccess and clears showError before sending SuccessNavigation.
     */
    private fun showSuccess() = launch {
        _state.update { state ->
            state.copy(
                showError = false,
                showSuccess = true
            )
        }
        sendEvent(OneTimeEvent.SuccessNavigation())
    }

    private fun showError() {
        _state.update { state ->
            state.copy(
                showError = true,
                showSuccess = false
            )
        }
    }

    /**
     * Sets the same flags as showError() and also launches showError with a text built from the
     * count. For example, attemptsCount 2 yields the plural form for 2, formatted with 2.
     */
    private fun showAttemptsError(attemptsCount: Int) {
        _state.update { state ->
            launch { showError(buildPluralStringWithArg(attemptsCount)) }
            state.copy(showError = true, showSuccess = false)
        }
    }

    /**
     * The plural form is chosen by attempts, then formatted with the same number so the count
     * appears in the text.
     */
    private fun buildPluralStringWithArg(attempts: Int): String {
        return String.format(
            stringResourceProvider.getPluralString(
                R.plurals.ks3UI_login_you_have_one_more_attempt,
                attempts
            ),
            attempts
        )
    }

}
