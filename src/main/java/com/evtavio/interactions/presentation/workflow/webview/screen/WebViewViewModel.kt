/*
 * Stores a web-view workflow model and checks each redirect URL against that model's actions,
 * turning the first match into a one-time result event. Callers send Setup to store the model,
 * then OnRedirect for each navigation, and Clear to reset. The exposed state merges the base
 * class's screen state into the local state, so one flow carries both. Matching and dispatch each
 * run inside the base class's launch.
 */
package com.evtavio.interactions.presentation.workflow.webview.screen

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.workflow.webview.WebViewActionTrigger
import com.evtavio.interactions.presentation.workflow.webview.WebViewActionType
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class WebViewViewModel @Inject constructor(): BaseViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Eager sharing keeps the combined flow running from construction, so state.value stays
     * current even with no collector.
     */
    val state: StateFlow<State> = screenState.combine(_state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup(action.uiModel)
            is Action.OnRedirect -> onRedirect(action.url)
            is Action.Clear -> clear()
        }
    }

    private fun clear() {
        // Dropping uiModel means later redirects are ignored until Setup runs again.
        _state.update { State() }
    }

    private fun setup(uiModel: WorkflowWebViewUIModel?) = _state.update {
        it.copy(uiModel = uiModel)
    }

    private fun onRedirect(url: String) = launch {
        // With no model or no action list, the redirect is silently ignored.
        val uiModel = _state.value.uiModel ?: return@launch
        uiModel.actions ?: return@launch
        // Actions are checked in list order, and the first match wins; return@launch stops later
        // actions from firing for the same URL.
        uiModel.actions.forEach { action ->
            when (action.actionTrigger) {
                is WebViewActionTrigger.OnRedirect -> {
                    if (url.startsWith(action.actionTrigger.url)) {
                        performWebViewAction(action.actionType, url)
                        return@launch
                    }
                }
                is WebViewActionTrigger.OnRedirectWithQueryParam -> {
                    val uri =  Uri.parse(url)
                    // A parameter that is present but empty still matches, because
                    // getQueryParameter returns an empty string, not null, in that case.
                    if(uri.getQueryParameter(action.actionTrigger.queryParam) != null) {
                        performWebViewAction(action.actionType, url)
                        return@launch
                    }
                }
                is WebViewActionTrigger.OnRedirectWithQueryValue -> {
                    val uri = Uri.parse(url)
                    // This compares the decoded value exactly, and a missing parameter yields
                    // null.
                    if(uri.getQueryParameter(action.actionTrigger.queryParam) == action.actionTrigger.queryValue) {
                        performWebViewAction(action.actionType, url)
                        return@launch
                    }
                }
            }
        }
    }

    private fun performWebViewAction(actionType: WebViewActionType, url: String) = launch {
        when (actionType) {
            is WebViewActionType.FinishWithResult -> {
                val uri = Uri.parse(url)
                // For example, keys [code, state] with the URL ?code=42 give {code=42}, because
                // the missing state maps to an empty string and is filtered out; a null key list
                // gives a null map.
                val result = actionType.resultFromQueries
                    ?.associateWith { uri.getQueryParameter(it) ?: "" }
                    ?.filter { it.value.isNotEmpty() }
                sendEvent(OnWebViewResult(WebViewResult.Success(result)))
            }
            is WebViewActionType.ShowError -> sendEvent(OnWebViewResult(WebViewResult.Error(actionType.message)))
            is WebViewActionType.FinishWithoutResult -> {
                sendEvent(OnWebViewResult(WebViewResult.Success(null)))
            }
        }
    }

    sealed class Action {
        data class Setup(val uiModel: WorkflowWebViewUIModel?): Action()
        data class OnRedirect(val url: String): Action()
        data object Clear: Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val uiModel: WorkflowWebViewUIModel? = null
    )

    data class OnWebViewResult(val webViewResult: WebViewResult): OneTimeEvent()
}
