/*
 * Shows a lockout countdown. On Setup it reads the remaining wait seconds from whichever of the
 * account-registration or sign-in flows is currently at a failed-attempt step. It then ticks down
 * once per second, publishing a waiting flag and a mm:ss string. The public state merges this
 * private state with screenState.
 */
package com.evtavio.auth.presentation.login.locked.otp

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AppOTPLockedViewModel @Inject constructor() : BaseViewModel() {

    companion object {
        private const val SECOND_DELAY = 1000L
    }

    /**
     * Kept so a repeated Setup can cancel the running countdown before starting another.
     */
    private var timerJob: Job? = null

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val isWaiting: Boolean = false,
        val timeLeft: String? = null,
    )

    sealed class Action {
        data object Setup : Action()
    }

    private val _state = MutableStateFlow(State())
    /**
     * Eager sharing starts collecting at once in viewModelScope, so state holds the latest
     * combined value even before any observer subscribes.
     */
    val state = combine(
        screenState,
        _state
    ) { newScreenState, currentState ->
        currentState.copy(
            screenState = newScreenState,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = State()
        )

    fun perform(action: Action) {
        when (action) {
            Action.Setup -> setup()
        }
    }

    private fun setup() {
        startCountdown()
    }

    private fun startCountdown() {
        // Cancelling first means a second Setup restarts the timer rather than leaving two loops
        // writing to the same state.
        timerJob?.cancel()
        timerJob = launch {
            val leftSeconds = getLeftSecondsToNextAttemptFromStep()
            // With neither flow at a failed-attempt step there is no lockout, so waiting is
            // cleared immediately.
            if (leftSeconds == null) {
                _state.value = _state.value.copy(
                    isWaiting = false,
                    timeLeft = null
                )
                return@launch
            }
            // Zero is included and each value is followed by a delay, so 3 emits 00:03, 00:02,
            // 00:01 and 00:00 over about four seconds before clearing.
            for (i in leftSeconds downTo 0) {
                _state.update {
                    it.copy(
                        isWaiting = true,
                        timeLeft = formatDuration(totalSeconds = i)
                    )
                }
                delay(SECOND_DELAY)
            }
            _state.value = _state.value.copy(
                isWaiting = false,
                timeLeft = null
            )
        }
    }

    private fun getLeftSecondsToNextAttemptFromStep(): Int? {
        // The registration flow is checked first; sign-in is consulted only when registration is
        // not at a failed-attempt step.
        return if (EdgeWalletWrapper.AccountCreationFlow.currentStep is AccountRegistrationStep.FailAttemptStep) {
            (EdgeWalletWrapper.AccountCreationFlow.currentStep as? AccountRegistrationStep.FailAttemptStep)?.leftSecondsToNextAttempt
        } else {
            if (EdgeWalletWrapper.SignInFlow.currentStep is SignInStep.FailAttemptStep) {
                (EdgeWalletWrapper.SignInFlow.currentStep as? SignInStep.FailAttemptStep)?.leftSecondsToNextAttempt
            } else {
                null
            }
        }
    }

    /**
     * For example, 125 gives 2 minutes and 5 seconds, formatted as 02:05; the fixed English locale
     * stops the digits following the device locale.
     */
    private fun formatDuration(totalSeconds: Int): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    }

}
