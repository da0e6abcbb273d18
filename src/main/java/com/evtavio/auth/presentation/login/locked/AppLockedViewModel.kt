/*
 * Drives the locked-login screen's countdown. Setup reads the seconds left from the login flow's
 * current fail-attempt step, then ticks once per second, writing isWaiting and an mm:ss timeLeft
 * into local state that is merged with the base screen state. When the wait ends, or no such step
 * exists, both fields are cleared.
 */
package com.evtavio.auth.presentation.login.locked

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.login.FailAttemptStep
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import java.util.Locale
import javax.inject.Inject

class AppLockedViewModel @Inject constructor() : BaseViewModel() {

    sealed class Action {
        data object Setup : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val isWaiting: Boolean = false,
        val timeLeft: String? = null,
    )

    private var timerJob: Job? = null

    private val _state = MutableStateFlow(State())

    // Screen state comes from the base view model, the countdown fields from the local state.
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { newScreenState, localState ->
        localState.copy(
            screenState = newScreenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            Action.Setup -> setup()
        }
    }

    private fun setup() {
        startCountdown()
    }

    // Counts down the seconds left until the next login attempt is allowed.
    private fun startCountdown() {
        // Cancelling first keeps a repeated Setup from running two loops that write to the same
        // state.
        timerJob?.cancel()
        timerJob = launch {
            val step = EdgeWalletWrapper.LoginFlow.currentStep as? FailAttemptStep
            val waitTime = step?.leftSecondsToNextAttempt
            if (waitTime != null) {
                (waitTime downTo 0).forEach { sec ->
                    _state.update {
                        it.copy(
                            isWaiting = true,
                            timeLeft = formatDuration(sec)
                        )
                    }
                    delay(SECOND_DELAY)
                }
                // Reached only after the final one-second delay, so 00:00 stays visible for a full
                // tick before the waiting view is cleared.
                _state.value = _state.value.copy(
                    isWaiting = false,
                    timeLeft = null
                )
            } else {
                _state.value = _state.value.copy(
                    isWaiting = false,
                    timeLeft = null
                )
            }
        }
    }

    private fun formatDuration(totalSeconds: Int): String {
        // 125 seconds gives 02:05; minutes are not capped, so 3600 gives 60:00, and Locale.ENGLISH
        // keeps the digits ASCII.
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return "%02d:%02d".format(Locale.ENGLISH, minutes, seconds)
    }
}
