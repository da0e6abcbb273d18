/*
 * Drives a credential-request screen: it loads the credential issuers on the IO dispatcher, keeps
 * the full list in memory, and narrows it by name as the user searches. UI actions arrive through
 * perform and are dispatched to private handlers that update a private MutableStateFlow. The
 * public state merges that flow with the base class's screenState. LoadIssuers must finish before
 * Search has anything to filter.
 */
package com.evtavio.credentials.presentation.request

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.credentials.domain.LoadAdditionalCredentialsIssuersUseCase
import com.evtavio.ui.components.requestcredential.CredentialIssuerUIModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RequestCredentialViewModel @Inject constructor(
    private val loadAdditionalCredentialsIssuersUseCase: LoadAdditionalCredentialsIssuersUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel() {
    /**
     * Unfiltered issuer list from the last load, and the source for every search; it is null until
     * LoadIssuers completes.
     */
    private var allIssuers: List<CredentialIssuerUIModel>? = null

    private val _state = MutableStateFlow(State())
    /**
     * The screenState held in _state is always replaced by the base class's value; Eagerly keeps
     * the combined value current even with no collectors.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state,
    ) { screenState, currentState ->
        currentState.copy(
            screenState = screenState,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.LoadIssuers -> loadIssuers()
            is Action.Search -> searchIssuers(action.query)
            is Action.ShowHideOfferedCredentialsBottomSheet -> showHideOfferedCredentialsBottomSheet(
                action.show,
                action.offeredCredentialsUIModel,
            )

            is Action.StartWorkflow -> startWorkflow(action.workflowIDToStart)
        }
    }

    private fun searchIssuers(query: String): Job = launch {
        // A blank query such as "   " restores the full list instead of filtering; before any
        // load, allIssuers is null and the list is left unchanged.
        if (query.isBlank()) {
            allIssuers?.let { issuers ->
                _state.update {
                    it.copy(credentialIssuersList = issuers)
                }
            }
            return@launch
        }
        // Case-insensitive substring match, so "bank" matches "National Bank"; a non-blank query
        // before any load sets the list to null.
        val filteredIssuers = allIssuers?.filter { it.name.contains(other = query, ignoreCase = true) }
        _state.update { it.copy(credentialIssuersList = filteredIssuers) }
    }

    private fun loadIssuers(): Job = launchLoading {
        withContext(ioDispatcher) {
            // The cache and the published list are set from the same result, so a later blank
            // search restores exactly what was loaded.
            allIssuers = loadAdditionalCredentialsIssuersUseCase.invoke()
            _state.update {
                it.copy(
                    credentialIssuersList = allIssuers,
                )
            }
            showContent()
        }
    }

    private fun showHideOfferedCredentialsBottomSheet(
        show: Boolean,
        offeredCredentialsUIModel: CredentialIssuerUIModel? = null,
    ) {
        // Hiding without a model also clears the selected issuer, because the parameter defaults
        // to null.
        _state.update {
            it.copy(
                showOfferedCredentialsBottomSheet = show,
                offeredCredentialsUIModel = offeredCredentialsUIModel,
            )
        }
    }

    private fun startWorkflow(workflowIDToStart: String): Job = launch {
        // The sheet is closed before the event is sent, so the UI starts the workflow with the
        // sheet already dismissed.
        showHideOfferedCredentialsBottomSheet(false)
        sendEvent(StartWorkflowEvent(workflowIDToStart))
    }

    sealed class Action {
        data class StartWorkflow(val workflowIDToStart: String) : Action()
        data class ShowHideOfferedCredentialsBottomSheet(
            val show: Boolean,
            val offeredCredentialsUIModel: CredentialIssuerUIModel? = null,
        ) : Action()

        data object LoadIssuers : Action()
        data class Search(val query: String) : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val credentialIssuersList: List<CredentialIssuerUIModel>? = null,
        val searchQuery: String = "",
        val showOfferedCredentialsBottomSheet: Boolean = false,
        val offeredCredentialsUIModel: CredentialIssuerUIModel? = null,
    )

    data class StartWorkflowEvent(val workflowIDToStart: String) : OneTimeEvent()
}
