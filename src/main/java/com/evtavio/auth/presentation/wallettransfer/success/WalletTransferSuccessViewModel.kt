/*
 * Marks the user as logged in when the success screen asks, and publishes a State whose
 * screenState follows the base class flow. The UI sends actions through perform, which starts the
 * use case in a coroutine.
 */
package com.evtavio.auth.presentation.wallettransfer.success

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.MarkAsLoggedInUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class WalletTransferSuccessViewModel @Inject constructor(
    private val markAsLoggedInUseCase: MarkAsLoggedInUseCase
) : BaseViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Eager sharing starts collecting at creation, so the value stays State() with ShowContent
     * until both flows have emitted.
     */
    val state: StateFlow<State> = combine(
        screenState, _state
    ) { screenState, state ->
        state.copy(
            screenState = screenState,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * The when covers every subclass of the sealed Action, so each new action must get a branch
     * here.
     */
    fun perform(action: Action) {
        when (action) {
            Action.MarkUserAsLoggedIn -> markUserAsLoggedIn()
        }
    }

    private fun markUserAsLoggedIn(): Job = launch {
        markAsLoggedInUseCase()
    }

    sealed class Action {
        data object MarkUserAsLoggedIn : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
    )
}
