/*
 * Loads the PID credential issuers on the injected IO dispatcher, maps them to UI models and
 * tracks which one is selected. Actions enter through perform, and both loading and selection
 * write into a private state flow. That flow is merged with the base class's screen state to form
 * the public state. A load preselects the first issuer, and selection only records an id.
 */
package com.evtavio.interactions.presentation.pid.issuers

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ui.components.document.pid.PIDIssuerUIModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class PidIssuersViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher
): BaseViewModel() {

    private var allIssuers: List<PIDIssuerUIModel>? = null

    private val _state = MutableStateFlow(State())

    /**
     * Eagerly starts collecting when the view model is created, so the merged value stays current
     * even with no subscribers; until then, readers see the default State.
     */
    val state = combine(screenState, _state) { screenState, currentState ->
        currentState.copy(
            screenState = screenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.LoadIssuers -> loadIssuers()
            is Action.SelectedItem ->  selectItem(action.pidIssuerUIModel)
        }
    }

    private fun loadIssuers() = launchLoading {
        withContext(ioDispatcher) {
            allIssuers = EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers().map { config ->
                PIDIssuerUIModel(
                    id = config.id,
                    name = config.name,
                    logoUrl = config.logoUrl,
                )
            }
            _state.update {
                it.copy(pidIssuersList = allIssuers)
            }

            // Preselect the first issuer when any are available
            if (!allIssuers.isNullOrEmpty()) {
                // An empty or null list leaves selectedItemId as it was, which is null on a first
                // load.
                _state.update {
                    it.copy(selectedItemId = allIssuers!![0].id)
                }
            }
            showContent()
        }
    }

    private fun selectItem(pidIssuerUIModel: PIDIssuerUIModel) {
        // Only the id is stored, and it is not checked against pidIssuersList.
        _state.update {
            it.copy(selectedItemId = pidIssuerUIModel.id)
        }
    }

    /**
     * The screenState held in _state is always replaced by the combine above, so setting it here
     * has no effect on the public state.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val pidIssuersList: List<PIDIssuerUIModel>? = null,
        val selectedItemId: String? = null
    )

    sealed class Action {
        data object LoadIssuers : Action()
        data class SelectedItem(val pidIssuerUIModel: PIDIssuerUIModel): Action()
    }
}
