/*
 * Drives the screen shown after an account is deleted; its only action clears local data. perform
 * returns the Job from the launch helper, so a caller can wait for or cancel the cleanup. Inside
 * that single coroutine, message polling is disabled and stopped before local storage is cleared.
 */
package com.evtavio.more.presentation.account.delete

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.MessagesPollingManager
import com.evtavio.more.domain.ClearLocalStorageUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class DeleteAccountResultViewModel @Inject constructor(
    private val clearLocalStorageUseCase: ClearLocalStorageUseCase,
    private val messagesPollingManager: MessagesPollingManager
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())

    /**
     * The same merge as on the confirmation screen: the local screenState field is always replaced
     * by the shared value.
     */
    val state: StateFlow<State> = combine(screenState, _state) { shared, local ->
        local.copy(screenState = shared)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    fun perform(action: Action): Job = when (action) {
        Action.ClearLocalStorage -> clearLocalStorage()
    }

    /**
     * The three steps run one after another, so storage is cleared only once both polling calls
     * have returned.
     */
    private fun clearLocalStorage(): Job = launch {
        messagesPollingManager.disablePolling()
        messagesPollingManager.stopPollingMessages()
        clearLocalStorageUseCase()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent
    )

    sealed class Action {
        data object ClearLocalStorage : Action()
    }
}
