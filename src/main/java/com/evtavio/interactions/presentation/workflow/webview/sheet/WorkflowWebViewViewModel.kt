/*
 * Holds the state of a workflow web view sheet. Actions passed to perform update a private state
 * flow and emit ShowWebView one-time events. The public state merges that flow with the base
 * class's screenState. Setup must run before TryAgain, since TryAgain re-sends only the uiModel
 * that Setup stored, and Clear drops it again.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class WorkflowWebViewViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Each action runs inside a coroutine started by launch. Clear runs synchronously within it,
     * while Setup and TryAgain each start their own nested job.
     */
    fun perform(action: Action) = launch {
        when (action) {
            is Action.Setup -> setup(uiModel = action.uiModel)
            is Action.ShowError -> showError(message = action.message)
            Action.TryAgain -> tryAgain()
            Action.Clear -> clear()
        }
    }

    //region State
    private val _state = MutableStateFlow(State())
    /**
     * The screenState held in _state is always replaced by the base flow's value, so only uiModel
     * comes from _state. Eagerly starts collecting as soon as the view model is built.
     */
    val state: StateFlow<State> = combine(
        flow = screenState,
        flow2 = _state
    ) { state, mutableState ->
        mutableState.copy(screenState = state)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    data class State(
        val screenState: ScreenState = ScreenState.Loading,
        val uiModel: WorkflowWebViewUIModel? = null
    )
    //endregion

    //region Private Functions
    internal fun setup(uiModel: WorkflowWebViewUIModel?): Job = launch {
        loading()
        _state.update { it.copy(uiModel = uiModel) }
        // A null uiModel is still stored, but no event is sent for it.
        uiModel?.let { sendEvent(event = ShowWebView(it)) }
    }

    internal fun clear() {
        // Resets uiModel to null. The exposed screenState keeps following the base flow, not this
        // reset.
        _state.update { State() }
    }

    internal fun tryAgain(): Job = launch {
        loading()
        // Reads the uiModel kept by the last Setup. After Clear or a null Setup, nothing is sent.
        _state.value.uiModel?.let { sendEvent(event = ShowWebView(it)) }
    }
    //endregion

    //region Action
    sealed class Action {
        data class Setup(val uiModel: WorkflowWebViewUIModel?) : Action()

        data object Clear : Action()

        data object TryAgain : Action()

        data class ShowError(val message: String) : Action()
    }
    //endregion

    //region OneTimeEvent

    data class ShowWebView(val uiModel: WorkflowWebViewUIModel) : OneTimeEvent()

    //endregion
}
