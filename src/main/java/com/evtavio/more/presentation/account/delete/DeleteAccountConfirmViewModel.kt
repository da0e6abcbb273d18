/*
 * Holds the state of an account-deletion confirmation screen: the word the user typed and whether
 * the validation use case accepts it. Input arrives through perform. Entering a word stores the
 * text and then the validation result, in two separate updates of the local flow. The public state
 * merges the shared screenState flow into this local state.
 */
package com.evtavio.more.presentation.account.delete

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.more.domain.ValidateDeleteWordUseCase
import com.evtavio.ui.getEmpty
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class DeleteAccountConfirmViewModel @Inject constructor(
    private val validateDeleteWordUseCase: ValidateDeleteWordUseCase
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())

    /**
     * Started eagerly, so the merge runs from creation; the local screenState field is always
     * replaced by the shared value.
     */
    val state: StateFlow<State> = combine(screenState, _state) { shared, local ->
        local.copy(screenState = shared)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    fun perform(action: Action) = when (action) {
        Action.Clear -> clear()
        is Action.OnDeleteWordEntered -> onDeleteWordEntered(action.word)
    }

    private fun onDeleteWordEntered(word: String) {
        _state.update {
            it.copy(enteredDeleteWord = word)
        }
        // Runs after the text is stored, so a collector can briefly see the new word paired with
        // the previous validity.
        validateDeleteWord(word)
    }

    private fun validateDeleteWord(enteredDeleteWord: String) {
        _state.update {
            it.copy(isDeleteWordValid = validateDeleteWordUseCase(enteredDeleteWord))
        }
    }


    private fun clear() {
        // Resets both the word and the validity to their defaults.
        _state.value = State()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val enteredDeleteWord: String = String.getEmpty(),
        val isDeleteWordValid: Boolean = false
    )

    sealed class Action {
        data object Clear : Action()
        data class OnDeleteWordEntered(val word: String) : Action()
    }
}
