/*
 * Exposes logout screen state and turns a logout action into a one-time success navigation event.
 * The public state merges the inherited screenState flow into a copy of the local State, and clear
 * resets the local part to its defaults.
 */
package com.evtavio.more.presentation.logout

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

class LogoutViewModel @Inject constructor(

): BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Eager sharing starts collecting at once, so state has a value before anyone subscribes, and
     * the initial State() covers the time before combine first emits.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { screenState, state ->
        state.copy(
            screenState = screenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.Logout -> logout()
        }
    }

    private fun logout(): Job = launch {
        sendEvent(OneTimeEvent.SuccessNavigation())
    }

    fun clear() {
        _state.update {
            State()
        }
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent
    )

    sealed class Action {
        data object Logout: Action()
    }
}
