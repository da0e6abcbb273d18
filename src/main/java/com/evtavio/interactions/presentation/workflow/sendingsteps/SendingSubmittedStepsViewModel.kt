/*
 * Exposes one State flow that puts the screen status from getScreenState into a locally held
 * State, and lets callers reset that local part by sending Action.Clear to perform.
 */
package com.evtavio.interactions.presentation.workflow.sendingsteps

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SendingSubmittedStepsViewModel @Inject constructor() : BaseViewModel() {

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
    )

    sealed class Action {
        data object Clear : Action()
    }

    private val _state = MutableStateFlow(State())
    /**
     * Combine overwrites screenState with the getScreenState value on every emission, so the one
     * stored in _state never shows; Eagerly starts collecting in viewModelScope at once, holding
     * State() until both sources emit.
     */
    val state: StateFlow<State> = getScreenState().combine(_state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            Action.Clear -> clear()
        }
    }

    private fun clear() {
        // StateFlow skips equal values, so this emits only if _state differs from a default
        // State().
        _state.update { State() }
    }

}
