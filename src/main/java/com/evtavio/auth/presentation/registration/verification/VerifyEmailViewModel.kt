/*
 * Drives an email-verification screen: the UI sends Action values to perform, which loads the
 * email of the current registration step, records the typed code and submits it. Field values live
 * in a private MutableStateFlow that is merged with the base class's screenState into the public
 * state. Verify depends on an earlier EnterCode, because it submits whatever code was last
 * recorded; with no code it sends an error event instead.
 */
package com.evtavio.auth.presentation.registration.verification

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3common.models.flowsubmission.ContactVerificationSubmission
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class VerifyEmailViewModel @Inject constructor() : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Eager sharing starts collecting at once, so state.value (which verify reads) stays current
     * even with no collectors; the screenState from the combine replaces whatever screenState
     * _state holds.
     */
    val state = screenState.combine(_state) { screenState, values ->
        values.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = State())


    sealed class Action {
        data object Fetch: Action()
        data class EnterCode(val code: String): Action()
        data object Verify: Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.None,
        val email: String? = null,
        val enteredCode: String? = null,
        val enteredCodeInvalid: Boolean = false,
        val isNextButtonEnabled: Boolean = false
    )

    fun perform(action: Action) {
        when (action) {
            Action.Fetch -> fetch()
            is Action.EnterCode -> enterCode(action.code)
            Action.Verify -> verify()
        }
    }

    private fun fetch() = launch {
        (EdgeWalletWrapper.AccountCreationFlow.currentStep as? AccountRegistrationStep.VerifyEmail)?.let {
            _state.update { state ->
                state.copy(email = it.email)
            }
        }
    }

    private fun enterCode(code: String) {
        _state.update { it.copy(enteredCode = code) }
        validateEnteredCode(code)
    }

    private fun validateEnteredCode(code: String) {
        // Only length counts, not the characters: "12345" disables the button and "123456" enables
        // it.
        _state.update { it.copy(isNextButtonEnabled = code.length == 6)  }
    }

    private fun showCodeInvalid(show: Boolean) {
        _state.update { it.copy(enteredCodeInvalid = show) }
    }

    private fun verify() = launch {
        loading()
        // Clears the invalid flag left from an earlier attempt before this one.
        showCodeInvalid(false)
        state.value.enteredCode?.let {
            EdgeWalletWrapper.AccountCreationFlow.submit(
                AccountRegistrationStep.VerifyEmail(
                    contactVerificationSubmission = ContactVerificationSubmission(
                        code = it,
                        contactType = ContactType.EMAIL
                    )
                )
            )
        } ?: sendEvent(OneTimeEvent.ErrorMessage("Error verifying the phone number"))
        // Runs after either the submission or the error event.
        showContent()
    }



}
