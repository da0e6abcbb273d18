/*
 * Drives the wallet setup step that asks a credential issuer for a PID. On Fetch it registers a
 * flow-step listener and a storage listener with EdgeWalletWrapper. It then works out the request
 * status from the stored PID workflows and loads the PID issuers, and from these it either
 * continues a running request, requests from the only issuer, or opens the issuer picker. Once a
 * request is submitted, a 30-second timer starts; a connection accept message from the chosen
 * issuer cancels it, and otherwise it switches on message polling. Clear, RequestPidLater and a
 * missing issuer each detach listeners.
 */
package com.evtavio.auth.presentation.walletsetup.requestidentity

import android.util.Log
import com.evtavio.ks3common.models.workflow.workflowProgressStatus

import androidx.lifecycle.viewModelScope

import com.evtavio.auth.domain.GetIsSyncedOnAppStartUseCase
import com.evtavio.auth.domain.MarkAsLoggedInUseCase
import com.evtavio.auth.domain.SetIsSyncedOnAppStartUseCase
import com.evtavio.auth.domain.UpdatePushTokenUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.MessagesPollingManager
import com.evtavio.interactions.domain.GetIsPidRequestedUseCase
import com.evtavio.interactions.domain.SetPidRequestedUseCase
import com.evtavio.interactions.domain.interactions.GetPIDWorkflowsUseCase
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.OnAttestationsUpdate
import com.evtavio.ks3common.data.OnMessagesUpdate
import com.evtavio.ks3common.data.OnWorkflowUpdate
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3common.messsages.DidMessageInteraction
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ui.components.workflow.WorkflowUIModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private val WAIT_FOR_DIDCOMM_TIME: Long = 30_000

/**
 * Screen events and actions arrive through perform, flow steps through
 * walletSetupStepChangeListener, and storage changes through storageUpdateListener.
 */
class RequestIdentityViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val setPidRequested: SetPidRequestedUseCase,
    private val getPidRequested: GetIsPidRequestedUseCase,
    private val markAsLoggedInUseCase: MarkAsLoggedInUseCase,
    private val getPIDWorkflowsUseCase: GetPIDWorkflowsUseCase,
    internal val getWorkflowsStateUseCase: GetWorkflowsStateUseCase,
    private val getIsSyncedOnAppStartUseCase: GetIsSyncedOnAppStartUseCase,
    private val setIsSyncedOnAppStartUseCase: SetIsSyncedOnAppStartUseCase,
    internal val updatePushTokenUseCase: UpdatePushTokenUseCase,
    private val messagesPollingManager: MessagesPollingManager,
) : BaseViewModel() {
    /**
     * Holds everything the screen shows except the screen state, which the combined flow below
     * replaces.
     */
    private val _state = MutableStateFlow(State())
    /**
     * Merges the inherited screenState flow into the local state. Eager sharing keeps state.value
     * current even with no collector, and handlePidIssuers reads it directly.
     */
    val state: StateFlow<State> = combine(screenState, _state) { sc, ls -> ls.copy(screenState = sc) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Non-null only while a wait for the connection accept is pending; checkWaitingJobs does
     * nothing while it is null.
     */
    private var waitingForConnectionAcceptJob: Job? = null
    /**
     * The issuer picked in requestPidNow, stored so that later message checks can compare senders
     * with it.
     */
    private var pidIssuer: CredentialIssuer? = null

    //region walletSetupStepChangeListener
    private val walletSetupStepChangeListener: (FlowStep) -> Unit = { step ->
        when (step) {
            is WalletSetUpStep.RequestPID -> handleRequestPidStep(step)
            is Error -> handleErrorStep(step)
            is WalletSetUpStep.SuccessWithPID -> Log.d("TAG", "PID request SuccessWithPID")
            else -> {}
        }
    }
    //endregion

    //region storageUpdateListener
    private val storageUpdateListener = object : StorageUpdateEventCallback {
        // The same object is passed to both addWalletUpdateListener and
        // removeWalletUpdateListener.
        override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
            // Attestation and workflow changes recompute the request status. Message changes may
            // start the PID workflow and may end the connection wait. Other events are ignored.
            when (storageUpdateEvent) {
                is OnAttestationsUpdate -> getPidRequestStatus()
                is OnWorkflowUpdate -> getPidRequestStatus()
                is OnMessagesUpdate -> {
                    // Runs on every message update, so StartWorkFlow can be sent more than once
                    // while a PID workflow exists.
                    getPIDWorkFlow()
                    checkWaitingJobs()
                }

                else -> {}
            }
        }
    }
    //endregion

    //region getPIDWorkFlow
    fun getPIDWorkFlow() = launch {
        // If there is no PID workflow, no event is sent.
        getPIDWorkflowsUseCase().firstOrNull()?.let { pidWorkflowUIModel ->
            sendEvent(StartWorkFlow(pidWorkflowUIModel))
        }
    }
    //endregion

    //region getPidRequestStatus
    private fun getPidRequestStatus() = launchLoading {
        Logger.d("getPidRequestStatus() called")
        Logger.d("getPidRequestStatus() status from datastore: ${getPidRequested()}")
        // The sync, the workflow query and the state update all run on the injected IO dispatcher.
        withContext(ioDispatcher) {
            // Starts the one-time sync in its own coroutine; the workflow query below does not
            // wait for it to finish.
            syncIfNeeded()
            // Keeps only workflows whose type matches the PID document type name.
            val pidWorkFlows = getWorkflowsStateUseCase().filter {
                it.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName
            }
            // Calls the pure overload below, which turns the workflow statuses into one
            // StatusRequest.
            val pidStatus = getPidRequestStatus(pidWorkFlows)
            Logger.d("getPidRequestStatus() status: $pidStatus")
            _state.update { ls ->
                ls.copy(
                    statusRequest = pidStatus,
                )
            }
            // Besides storing Fail, a failure also sends a one-time event so the screen can react
            // once.
            if (pidStatus == StatusRequest.Fail) sendEvent(PIDRequestFailed)
            showContent()
        }
    }
    //endregion

    //region syncIfNeeded
    private fun syncIfNeeded() = launch {
        // A stored flag, so the storage sync and push token update happen only until one run
        // succeeds.
        val isSynced = getIsSyncedOnAppStartUseCase()
        if (isSynced) return@launch
        withContext(ioDispatcher) {
            EdgeWalletWrapper.Storage.syncOnAppStart()
            updatePushTokenUseCase()
        }
        // The flag is set only after both calls return. If either throws, it stays false and the
        // next call retries.
        setIsSyncedOnAppStartUseCase(true)
    }
    //endregion

    //region getPidRequestStatus
    internal fun getPidRequestStatus(
        pidWorkflowsState: List<WorkflowState>
    ): StatusRequest {
        // Checks run in priority order: Initial, InProgress, Done, Fail, NotInitiated. For
        // example, one COMPLETED and one IN_PROGRESS workflow give InProgress, REJECTED plus
        // COMPLETED give Done, and an empty list gives NotInitiated.
        if (pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.INITIAL })
            return StatusRequest.Initial
        if (pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.IN_PROGRESS })
            return StatusRequest.InProgress
        if (pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.COMPLETED })
            return StatusRequest.Done
        // if there is no PID request initial, in progress or completed,
        // but there is a PID request with REJECTED status => PID request failed
        if (pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.REJECTED })
            return StatusRequest.Fail
        return StatusRequest.NotInitiated
    }
    //endregion

    //region -- handleErrorStep --
    private fun handleErrorStep(step: Error) = launch {
        // Resets the request to NotInitiated, so the screen no longer shows a pending request when
        // the error appears.
        showContent()
        _state.update { ls -> ls.copy(statusRequest = StatusRequest.NotInitiated) }
        // Uses the wrapped internal error when there is one, so a network-down cause is found even
        // inside an outer error.
        val error = step.error?.internalError ?: step.error
        if (error is KS3NetworkDownException) {
            showError(ErrorType.NoInternetConnection)
        } else {
            // Any other error shows its description, which may be null when step.error is null.
            showError(ErrorType.WithMessage(step.error?.description))
        }
    }
    //endregion

    //region perform Action
    fun perform(action: Action) {
        // The single entry point for screen actions. handlePidIssuers also routes its choices
        // through here.
        when (action) {
            is Action.Fetch -> fetch()
            is Action.RequestPidNow -> requestPidNow(action.credentialIssuer)
            is Action.RequestPidLater -> requestPidLater()
            is Action.Clear -> clear()
            is Action.ContinuePidRequest -> continuePidRequest()
            is Action.ShowHidePidIssuersBottomSheet -> showPidIssuersBottomSheet(action.show)
        }
    }

    /**
     * Opens or closes the issuer picker sheet; requestPidNow also closes it.
     */
    private fun showPidIssuersBottomSheet(show: Boolean) {
        _state.update { ls ->
            ls.copy(
                showPidIssuersBottomSheet = show
            )
        }
    }
    //endregion

    //region handlePidIssuers
    private suspend fun handlePidIssuers(pidIssuers: List<CredentialIssuer>) {
        // The status lookup started by fetch runs concurrently; after this pause its result may
        // already be in state when statusRequest is read below.
        delay(1000)
        /**
         * If the status request is in progress, perform continue PID request
         */
        if (state.value.statusRequest == StatusRequest.InProgress) {
            // A running request takes priority over the issuer count. With NotInitiated, one
            // issuer requests directly, two or more open the picker, and zero does nothing.
            perform(Action.ContinuePidRequest)
        } else if (pidIssuers.size == 1) {
            /**
             * If there is only one PID issuer, perform request PID now with the first PID issuer
             */
            perform(Action.RequestPidNow(pidIssuers[0].id))
        } else if (pidIssuers.size > 1) {
            /**
             * If there are more than one PID issuer, show the PID issuers bottom sheet
             */
            perform(Action.ShowHidePidIssuersBottomSheet(true))
        }
    }
    //endregion

    //region fetch PID Request Status & PID issuers
    private fun fetch() = launch {
        // Listeners are registered before the status load, so updates that arrive during the load
        // are still handled.
        EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener(walletSetupStepChangeListener)
        EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateListener)
        updatePushTokenUseCase()
        getPidRequestStatus()
        // Runs in this coroutine while getPidRequestStatus runs in its own.
        val pidIssuers = EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers()
        /**
         *  Update the state with the PID issuers
         */
        _state.update { ls -> ls.copy(pidIssuers = pidIssuers) }
        // Suspends through the one-second delay, so markAsLoggedInUseCase runs only after the
        // issuer decision has been made.
        handlePidIssuers(pidIssuers)
        markAsLoggedInUseCase()
    }
    //endregion

    //region handle steps
    private fun handleRequestPidStep(step: WalletSetUpStep.RequestPID) {
        // The total step count comes from the flow and the current step number from the RequestPID
        // step, giving values such as step 3 of 4.
        val stepsNumber = EdgeWalletWrapper.WalletSetupFlow.getStepsNumber()
        _state.update { ls ->
            ls.copy(
                stepsNumber = stepsNumber,
                currentStep = step.currentStepNumber
            )
        }
    }
    //endregion

    //region requestPidNow
    private fun requestPidNow(issuerId: String) = launch {
        // Shows the request as Initial right away and closes the picker before the issuer lookup
        // runs.
        _state.update { ls ->
            ls.copy(
                statusRequest = StatusRequest.Initial,
                showPidIssuersBottomSheet = false
            )
        }

        // Persists that a PID was requested.
        setPidRequested(true)
        // Reloads the issuers and matches the given id against CredentialIssuer.id.
        val pidIssuers = EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers()
        // The chosen issuer, kept here, is the one checkWaitingJobs matches against the sender of
        // the connection accept message.
        pidIssuer = pidIssuers.firstOrNull { it.id == issuerId }

        if (pidIssuer != null) {
            EdgeWalletWrapper.WalletSetupFlow.submit(
                WalletSetUpStep.RequestPID(
                    requestPID = true,
                    pidIssuer = pidIssuer
                )
            )
            // Starts only after the request has been submitted, so the wait covers the issuer's
            // connection accept.
            startConnectionAcceptWaitingTimer()
        } else {
            // An id that matches no issuer shows an error and detaches both listeners.
            showError("No PID issuer found")
            removeStepChangeListener()
        }
    }
    //endregion

    //region startConnectionAcceptWaitingTimer
    private fun startConnectionAcceptWaitingTimer() {
        // Cancels any earlier timer, so at most one wait is active.
        waitingForConnectionAcceptJob?.cancel()
        waitingForConnectionAcceptJob = launch {
            /**
             * Launched job that will wait for 30 seconds to receive connection accept message and trigger long polling
             * if messages are not received
             */
            delay(30_000L)
            // Reached only if nothing cancelled the job within 30 seconds.
            com.evtavio.ks3common.logging.Logger.d("Push not yet received, fetching messages manually")
            // Polling is enabled first and then started.
            messagesPollingManager.enablePolling()
            messagesPollingManager.startPollingMessages()
        }
    }
    //endregion

    //region checkWaitingJobs
    private fun checkWaitingJobs() {
        // With no pending wait there is nothing to cancel, so the message scan is skipped.
        if (waitingForConnectionAcceptJob == null) {
            return
        }
        /**
         * Check if any message is received that indicates that the connection PID issuer is accepted
         */
        val foundMessage = EdgeWalletWrapper.Storage.getMessages()
            .filterIsInstance<DidMessageInteraction>()
            .find {
                // Matches only a connection accept whose sender equals the chosen issuer's id.
                it.type == DidCommMessageType.DIDCommMessageConnectionAcceptType &&
                        it.message.from == pidIssuer?.id
            }
        if (foundMessage == null) {
            return
        } else {
            /**
             * Cancel [waitingForConnectionAcceptJob], once received connection accept message
             */
            waitingForConnectionAcceptJob?.cancel()
            // Cleared so that later message updates skip the scan.
            waitingForConnectionAcceptJob = null
        }
    }
    //endregion

    //region clear
    private fun clear() = launch {
        // Detaches both listeners and stops any pending connection wait.
        removeStepChangeListener()
        waitingForConnectionAcceptJob?.cancel()
    }
    //endregion

    //region continuePidRequest
    private fun continuePidRequest() = launch {
        // Same effect as getPIDWorkFlow: the first PID workflow, if any, is sent as StartWorkFlow.
        val pidWorkflows = getPIDWorkflowsUseCase()
        Logger.d("Edge wallet wrapper storage update listener called with workflows ${pidWorkflows.firstOrNull()}")
        pidWorkflows.firstOrNull()?.let { pidWorkflowUIModel ->
            sendEvent(StartWorkFlow(pidWorkflowUIModel))
        }
    }
    //endregion

    //region requestPidLater
    private fun requestPidLater() {
        // The step listener is removed before submitting, so the step the flow produces next is
        // not handled here.
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
        EdgeWalletWrapper.WalletSetupFlow.submit(
            WalletSetUpStep.RequestPID(requestPID = false)
        )
    }
    //endregion

    //region removeStepChangeListener
    private fun removeStepChangeListener() = launch {
        // Runs in a coroutine; removes both the flow-step and storage listeners added in fetch.
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener)
    }
    //endregion

    //region data related
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val stepsNumber: Int = 0,
        val currentStep: Int = 0,
        val enableButtons: Boolean = true,
        val statusRequest: StatusRequest = StatusRequest.NotInitiated,
        val showPidIssuersBottomSheet: Boolean = false,
        val pidIssuers: List<CredentialIssuer>? = null
    )

    /**
     * Screen intents, all dispatched by perform.
     */
    sealed class Action {
        data object Fetch : Action()
        /**
         * Holds an issuer id, which requestPidNow compares with CredentialIssuer.id.
         */
        data class RequestPidNow(val credentialIssuer: String) : Action()
        data object RequestPidLater : Action()
        data object Clear : Action()
        data object ContinuePidRequest : Action()
        data class ShowHidePidIssuersBottomSheet(val show: Boolean) : Action()
    }

    /**
     * Mostly derived from the PID workflow statuses; requestPidNow also sets Initial directly and
     * handleErrorStep sets NotInitiated.
     */
    sealed class StatusRequest {
        data object Initial : StatusRequest()
        data object Done : StatusRequest()
        data object Fail : StatusRequest()
        data object InProgress : StatusRequest()
        data object NotInitiated : StatusRequest()
    }

    /**
     * Sent when the computed status is Fail.
     */
    data object PIDRequestFailed : OneTimeEvent()

    /**
     * Carries the first PID workflow's UI model, sent by getPIDWorkFlow and continuePidRequest.
     */
    data class StartWorkFlow(val workflowUIModel: WorkflowUIModel) : OneTimeEvent()
    //endregion
}
