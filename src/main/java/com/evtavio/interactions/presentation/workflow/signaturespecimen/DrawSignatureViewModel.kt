/*
 * Keeps the signature drawing screen's state and turns user actions into either state changes or a
 * one-time event. Every action goes through perform, which updates the private _state flow. The
 * public state flow merges _state with getScreenState() from the base class, so screenState in the
 * output always comes from the base class rather than from _state. Saving reads the current
 * signature and sends it as an OnSignatureDrawn event.
 */
package com.evtavio.interactions.presentation.workflow.signaturespecimen

import androidx.lifecycle.viewModelScope

import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * ViewModel responsible for managing signature drawing state and actions.
 *
 * Handles:
 * - Drawing updates
 * - Saving signature specimen
 */
class DrawSignatureViewModel @Inject constructor() : BaseViewModel() {

    private val _state: MutableStateFlow<State> =
        MutableStateFlow(State())

    /**
     * Eager sharing starts collecting in viewModelScope right away, so state holds a value before
     * anyone observes it; until both sources have emitted, that value is a default State().
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state,
        { screenState, state ->
            state.copy(screenState = screenState)
        },
    ).stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            Action.Clear -> clear()
            is Action.OnSignatureChanged -> onSignatureChanged(action.signatureBase64)
            is Action.SetUIModel -> setUIModel(action.drawSignatureUIModel)
            Action.OnSaveClick -> onSaveClick()
            Action.OnClearClick -> onClearClick()
        }
    }

    private fun setUIModel(uiModel: DrawSignatureUIModel) {
        _state.update { it.copy(drawSignatureUIModel = uiModel) }
    }

    private fun onSignatureChanged(signatureBase64: String?) {
        _state.update { it.copy(signatureBase64 = signatureBase64) }
    }

    /**
     * Clear resets the whole state, including the UI model, whereas OnClearClick removes only the
     * signature.
     */
    private fun clear() {
        _state.update { State() }
    }

    private fun onSaveClick() = launch {
        // If no signature has been drawn, the event still fires, carrying the fixed text
        // NO_SIGNATURE instead of null.
        sendEvent(OnSignatureDrawn(_state.value.signatureBase64 ?: "NO_SIGNATURE"))
    }

    private fun onClearClick() {
        _state.update { it.copy(signatureBase64 = null) }
    }

    sealed class Action {
        data class SetUIModel(val drawSignatureUIModel: DrawSignatureUIModel) : Action()

        data class OnSignatureChanged(val signatureBase64: String?) : Action()

        data object OnClearClick : Action()

        data object Clear : Action()

        data object OnSaveClick : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val drawSignatureUIModel: DrawSignatureUIModel? = null,
        val signatureBase64: String? = null
    ) {
        /**
         * Save is offered as soon as any non-null signature is held, and OnClearClick or Clear
         * sets it back to null.
         */
        val isSaveAvailable get() = signatureBase64 != null
    }

    data class OnSignatureDrawn(val signatureBase64: String) : OneTimeEvent()
}
