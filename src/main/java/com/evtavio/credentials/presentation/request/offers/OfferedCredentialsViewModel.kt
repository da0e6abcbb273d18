/*
 * Drives a screen that lists one issuer's credential offers and starts a wallet workflow for the
 * offer the user picks. Actions come in through perform. SetUIModel must run first, because a new
 * offer request is dropped while no issuer is stored. A picked offer reuses the last in-progress
 * workflow of the same type by sending StartWorkflowEvent, and otherwise sends a credential offer
 * request through EdgeWalletWrapper. A wallet storage listener reruns that lookup for the last
 * picked offer on each workflow update, and the published state overlays the base class's screen
 * state on the private State.
 */
package com.evtavio.credentials.presentation.request.offers

import com.evtavio.ks3common.models.workflow.workflowProgressStatus
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.OnWorkflowUpdate
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ui.components.requestcredential.CredentialIssuerUIModel
import com.evtavio.ui.components.requestcredential.CredentialOfferUIModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class OfferedCredentialsViewModel @Inject constructor(
    private val getWorkflowsStateUseCase: GetWorkflowsStateUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * The screenState held in _state is always replaced by the value from getScreenState(), so
     * screen changes go through the base class helpers. Eager sharing keeps this collected for the
     * whole life of viewModelScope.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state
    ) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when(action) {
            is Action.SetUIModel -> setUIModel(action.credentialOIssuerUIModel)
            is Action.RequestCredentialOffer -> onRequestCredentialOffer(action.credentialOfferUIModel)
            Action.Clear -> clear()
            Action.TryAgain -> tryAgain()
        }
    }

    private fun setUIModel(credentialIssuerUIModel: CredentialIssuerUIModel) = launch {
        showContent()
        addWalletUpdateListener()
        _state.update {
            it.copy( credentialIssuerUIModel = credentialIssuerUIModel)
        }
    }

    /**
     * The offer is stored before the lookup so that tryAgain and the listener-driven
     * loadWorkflowsState can work on it later. If several in-progress workflows match, the last
     * one is used. If none matches, or its workflowId is null, a new request is sent instead.
     */
    private fun onRequestCredentialOffer(credentialOfferUIModel: CredentialOfferUIModel) = launch {
        _state.update { it.copy(lastClickedCredentialOfferUIModel = credentialOfferUIModel) }
        val activeWorkflow: List<WorkflowState> =
            findActiveWorkflowWithThisType(credentialOfferUIModel)
        activeWorkflow.lastOrNull()?.workflowId?.let { workFlowId ->
            sendEvent(StartWorkflowEvent(workFlowId))
        } ?: requestNewWorkflowWithThisType(credentialOfferUIModel)
    }

    private suspend fun requestNewWorkflowWithThisType(
        credentialOfferUIModel: CredentialOfferUIModel
    ) {
        // Before SetUIModel, or after Clear resets State, there is no issuer, so the request is
        // silently skipped.
        val credentialIssuer = state.value.credentialIssuerUIModel ?: return
        withContext(ioDispatcher) {
            loading()
            // A success sends no event from here. Starting the new workflow is left to the storage
            // listener's later lookup.
            EdgeWalletWrapper.CredentialIssuers.sendCredentialOfferRequest(
                credentialIssuer.id,
                credentialIssuer.name,
                credentialIssuer.logoUrl.orEmpty(),
                credentialOfferUIModel.credentialType.orEmpty(),
                credentialOfferUIModel.offerType,
                credentialOfferUIModel.offerMessage
            ).onFailure { exception ->
                handleSendOfferError(KS3Exception.getKS3Exception(exception))
            }
        }
    }

    private suspend fun handleSendOfferError(exception: KS3Exception) {
        // This branches on internalError, checking network-down first. Any other internalError
        // type, including null, shows no error at all.
        when (val error = exception.internalError) {
            is KS3NetworkDownException -> showError(ErrorType.NoInternetConnection)
            is KS3Exception -> showError(ErrorType.WithMessage(exception.description))
        }
    }

    private suspend fun findActiveWorkflowWithThisType(
        offerUIModel: CredentialOfferUIModel
    ): List<WorkflowState> {
        // credentialType wins over offerType. For example, an offer with a null credentialType
        // matches in-progress workflows whose typeWorkflow equals its offerType.
        val type = offerUIModel.credentialType ?: offerUIModel.offerType
        return getWorkflowsStateUseCase().filter {
            it.workflowProgressStatus == WorkflowProgressStatus.IN_PROGRESS &&
                it.typeWorkflow == type
        }
    }

    /**
     * This is public and is also run by storageUpdateListener on workflow updates. It does nothing
     * until an offer has been picked, and it never sends a new request.
     */
    fun loadWorkflowsState() = launch {
        val lastClickedCredentialOffer = _state.value.lastClickedCredentialOfferUIModel ?: return@launch
        findActiveWorkflowWithThisType(lastClickedCredentialOffer).lastOrNull()?.workflowId?.let { workFlowId ->
            sendEvent(StartWorkflowEvent(workFlowId))
        }
    }

    private fun clear() = launch {
        // The listener is removed before State is reset, so later storage events no longer trigger
        // lookups for the cleared offer.
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener)
        _state.update { State() }
    }

    private fun addWalletUpdateListener() = launch {
        // Re-added on each SetUIModel; removed by Clear or when the view model is cleared.
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener)
        EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateListener)
    }

    override fun onCleared() {
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener)
        super.onCleared()
    }

    /**
     * Only OnWorkflowUpdate events cause a lookup; all other storage events are ignored.
     */
    private val storageUpdateListener = object : StorageUpdateEventCallback {
        override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
            if (storageUpdateEvent is OnWorkflowUpdate) {
                loadWorkflowsState()
            }
        }
    }

    private fun tryAgain() {
        // This repeats the full reuse-or-request path for the last picked offer, and does nothing
        // if no offer was picked yet.
        val lastClickedCredentialOffer = _state.value.lastClickedCredentialOfferUIModel ?: return
        onRequestCredentialOffer(lastClickedCredentialOffer)
    }

    /**
     * The default State shows content with no issuer and no picked offer; Clear restores exactly
     * this.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val credentialIssuerUIModel: CredentialIssuerUIModel? = null,
        val lastClickedCredentialOfferUIModel: CredentialOfferUIModel? = null
    )

    sealed class Action {
        data class SetUIModel(val credentialOIssuerUIModel: CredentialIssuerUIModel): Action()
        data object Clear : Action()
        data object TryAgain: Action()
        data class RequestCredentialOffer(val credentialOfferUIModel: CredentialOfferUIModel) : Action()
    }

    /**
     * This carries the id of the workflow the UI should start; it is sent both for reused
     * workflows and after storage updates.
     */
    data class StartWorkflowEvent(val workflowIDToStart: String) : OneTimeEvent()
}
