/*
 * Drives a screen for entering an NFID number and sending a connection request with it. Typed
 * input is stored and marked valid by its length, and a send action passes the stored value to the
 * use case. Success emits a close event and failure passes the error message to the inherited
 * error handling. The public state merges the base class's screen state into the local state.
 */
package com.evtavio.interactions.presentation.connection.nfid

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.domain.chat.SendConnectionRequestUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class AddNewConnectionNFIDNumberViewModel @Inject constructor(
    private val sendConnectionRequestUseCase: SendConnectionRequestUseCase,
): BaseViewModel() {

    companion object {
        const val NFID_LENGTH_VALIDATION = 16
    }

    private val _state = MutableStateFlow(State())
    /**
     * The screen state from the base class always replaces the one in the local copy, and eager
     * sharing starts collecting at once with a default State.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screen, state ->
        state.copy(screenState = screen)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val enteredNFID: String? = null,
        val isValidNFIDNumber: Boolean = false,
    )

    object CloseAddNewConnectionNFIDNumberEvent: OneTimeEvent()

    sealed class Action {
        data object Setup : Action()
        data object Clear : Action()
        data class EnterNFIDNumber(val nfidNumber: String) : Action()
        data object SendConnectionRequest : Action()
    }

    fun perform(action: Action) {
        when(action) {
            Action.Setup -> setup()
            Action.Clear -> clear()
            is Action.EnterNFIDNumber -> checkEnteredNFIDNumber(action.nfidNumber)
            Action.SendConnectionRequest -> makeSendConnectionRequest()
        }
    }

    /**
     * Validity needs exactly 16 characters, so 15 or 17 give false, yet the text is stored either
     * way.
     */
    private fun checkEnteredNFIDNumber(nfidNumber: String) {
        _state.update {
            it.copy(
                enteredNFID = nfidNumber,
                isValidNFIDNumber = nfidNumber.length == NFID_LENGTH_VALIDATION
            )
        }
    }

    private fun makeSendConnectionRequest() = launch {
        val nfid = _state.value.enteredNFID
        // A null or blank entry returns before the loading call, so no request is made.
        if (nfid.isNullOrBlank()) return@launch
        loading()
        val result = sendConnectionRequestUseCase(nfid)
        if (result.isSuccess) {
            sendEvent(CloseAddNewConnectionNFIDNumberEvent)
        } else {
            showError(
                result
                    .exceptionOrNull()
                    ?.message.orEmpty()
            )
        }
    }

    private fun setup() {
        launch {
            showContent()
        }
    }

    private fun clear() {
        // Resets the entry and its validity to their defaults.
        _state.update { State() }
    }
}
