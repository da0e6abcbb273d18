/*
 * Drives the credentials screen. It loads the PID attestation, the PID request status and the list
 * of additional credentials from wallet storage and use cases into one State flow. It also turns
 * UI Actions into state changes and one-time StartWorkflowEvent events. Loads run on the IO
 * dispatcher and are repeated by a storage listener whenever attestations or workflows change;
 * message updates instead start a pending PID workflow and end the connection-accept wait. A PID
 * request sends a message to the chosen issuer and arms two timers: one marks the request as slow
 * after eight seconds, and the other starts manual message polling if no connection accept has
 * arrived within 30 seconds. The shown list is built by searching the full list, then sorting,
 * then filtering by category, with the unfiltered list kept apart so searches and filters can
 * widen it again.
 */
package com.evtavio.credentials.presentation.credentials

import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.UpdatePushTokenUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import com.evtavio.common.utils.Logger
import com.evtavio.credentials.domain.FilterCredentialsUseCase
import com.evtavio.credentials.domain.GetAdditionalCredentialsUseCase
import com.evtavio.credentials.domain.GetFilterSortingSettingsUseCase
import com.evtavio.credentials.domain.GetIsFilterAppliedUseCase
import com.evtavio.credentials.domain.GetIsSyncedOnAppStartUseCase
import com.evtavio.credentials.domain.GetRequestCredentialAvailableUseCase
import com.evtavio.credentials.domain.SetIsSyncedOnAppStartUseCase
import com.evtavio.credentials.domain.SortCredentialsUseCase
import com.evtavio.credentials.domain.UpdateFilterSortingSettingsUseCase
import com.evtavio.credentials.presentation.credentials.sort.FiltersSortingUIModel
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
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3common.logging.Logger as KS3Logger
import com.evtavio.ks3common.messsages.DidMessageInteraction
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ui.components.document.pid.PidUIModel
import com.evtavio.ui.empty
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import com.evtavio.credentials.domain.toPidUIModel
import com.evtavio.ks3common.models.workflow.workflowProgressStatus

/**
 * Time in ms to wait for a DIDComm message.
 */
private const val WAIT_FOR_DIDCOMM_TIME = 30 * 1000L

/**
 * The internal updatePushTokenUseCase is reached from SyncOnStartCoroutine, which receives this
 * view model and calls it after the start-up sync.
 */
@Suppress("TooManyFunctions", "kotlin:S1192")
class CredentialsViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val setPidRequested: SetPidRequestedUseCase,
    private val getPidRequested: GetIsPidRequestedUseCase,
    private val getWorkflowsStateUseCase: GetWorkflowsStateUseCase,
    private val getPIDWorkflowsUseCase: GetPIDWorkflowsUseCase,
    private val getAdditionalCredentialsUseCase: GetAdditionalCredentialsUseCase,
    private val getRequestCredentialAvailableUseCase: GetRequestCredentialAvailableUseCase,
    private val getIsSyncedOnAppStartUseCase: GetIsSyncedOnAppStartUseCase,
    private val setIsSyncedOnAppStartUseCase: SetIsSyncedOnAppStartUseCase,
    internal val updatePushTokenUseCase: UpdatePushTokenUseCase,
    private val searchCredentialsUseCase: SearchCredentialsUseCase,
    private val sortCredentialsUseCase: SortCredentialsUseCase,
    private val getFilterSortingSettingsUseCase: GetFilterSortingSettingsUseCase,
    private val updateFilterSortingSettingsUseCase: UpdateFilterSortingSettingsUseCase,
    private val filterCredentialsUseCase: FilterCredentialsUseCase,
    private val getIsFilterAppliedUseCase: GetIsFilterAppliedUseCase,
    private val messagesPollingManager: MessagesPollingManager,
) : BaseViewModel() {

    /**
     * Everything the screen renders. searchingQuery holds the query exactly as typed, while
     * searchCredentials holds its trimmed form, which reloads and category changes search with.
     * isNeedClearHistory is true only while that trimmed query is non-blank.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val pid: PidUIModel? = null,
        val showPidDetailsBottomSheet: Boolean = false,
        val showCryptographBottomSheet: Boolean = false,
        val additionalIds: List<IDUIModel> = listOf(),
        val showSearchBar: Boolean = false,
        val searchingQuery: String = String.empty,
        val statusRequest: StatusRequest = StatusRequest.NotInitiated,
        val isRequestAdditionalCredentialAvailable: Boolean = false,
        val isNotValidAdditionalCredentials: Boolean = false,
        val showPidUpdatedDialog: Boolean = false,
        val showPidIssuersBottomSheet: Boolean = false,
        val pidIssuers: List<CredentialIssuer>? = null,
        val cryptographImage: ImageBitmap? = null,
        val isSearching: Boolean = false,
        val showFiltersSortingBottomSheet: Boolean = false,
        val filtersSortingUIModel: FiltersSortingUIModel? = null,
        val isFilterApplied: Boolean = false,
        val showErrorDialog: Boolean = false,
        val errorType: ErrorType? = null,
        val isAdditionalLoadedList: Boolean = false,
        val isLongOperation: Boolean = false,
        val searchCredentials: String = String.empty,
        val isNeedClearHistory: Boolean = false,
    ) {
        /**
         * Fixed states the screen previews render.
         */
        companion object {
            val Loading = State(screenState = ScreenState.Loading)
            val NoPid = State()
            val PidIssued = State(pid = PidUIModel.demoPID)
            fun MoreCredentialsIssued(credentials: List<IDUIModel>) =
                State(pid = PidUIModel.demoPID, additionalIds = credentials)
        }
    }

    /**
     * Stage of the PID request as getPidRequestStatus derives it from the PID workflows.
     * Initial(true) is set only by the long-operation timer, once the request has stayed in
     * Initial for DELAY_TIME_SHOW_LONG_LOADING_STATE.
     */
    sealed class StatusRequest {
        data object NotInitiated : StatusRequest()
        data class Initial(val isWaitingForLongTime: Boolean = false) : StatusRequest()
        data object InProgress : StatusRequest()
        data object Done : StatusRequest()
        data object Fail : StatusRequest()
    }

    /**
     * Every input the screen sends through perform; each case maps to one private handler or a
     * direct state update.
     */
    sealed class Action {
        data object LoadCredentials : Action()
        data class RequestPID(val issuerId: String) : Action()
        data object Clear : Action()
        data object TryRequestAgain : Action()
        data class ShowHidePidDetailsBottomSheet(val show: Boolean) : Action()
        data object ContinuePidRequest : Action()
        data object UpdatePidAccepted : Action()
        data class ShowHidePidIssuersBottomSheet(val show: Boolean) : Action()
        data class ShowHideCryptographBottomSheet(val show: Boolean, val cryptographImage: ImageBitmap? = null) : Action()
        data class Search(val query: String) : Action()
        data object ShowFiltersSortingBottomSheet : Action()
        data object HideFiltersSortingBottomSheet : Action()
        data class ChangeSortingType(val sortingType: SortingType) : Action()
        data class ChangeCategorySelection(val category: CredentialCategory) : Action()
        data object DismissErrorDialog : Action()
    }

    /**
     * False until a full load has finished, and it decides whether a LoadCredentials shows the
     * loading screen; after that, reloads update the content in place.
     */
    private var _isInitialDataLoaded = false
    /**
     * Every valid additional credential before search, sort and filter. The shown list is derived
     * from it, and the filter settings are computed over it rather than over the shown list.
     */
    private val _allCredentials = MutableStateFlow<List<IDUIModel>>(listOf())
    private val _state = MutableStateFlow(State())
    /**
     * Eagerly starts collecting in viewModelScope at construction, so state.value stays current
     * even before the UI subscribes; the initial State() is replaced as soon as both sources have
     * emitted.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screenState, state ->
        // A non-content screen state of the base view model takes precedence over the local one
        if (screenState is ScreenState.ShowContent) state else state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())
    /**
     * Issuer chosen by the last requestPid, or null when its id was not among the PID issuers.
     * requestPidBlock sends to it, and checkWaitingJobs compares the connection-accept sender
     * against its id.
     */
    private var pidIssuer: CredentialIssuer? = null
    /**
     * Single long-operation timer; runTimerLongOperation cancels any previous one before starting
     * again.
     */
    private var timerShowDescriptionLongProcessJob: Job? = null
    /**
     * Set while waiting for the issuer's connection accept. When it is null, no wait is pending
     * and checkWaitingJobs returns at once.
     */
    private var waitingForConnectionAcceptJob: Job? = null

    /**
     * Registered by each LoadCredentials and removed by Clear. Attestation and workflow updates
     * reload without the loading screen. Message updates may carry the issuer's reply, so they
     * start a pending PID workflow and check the connection-accept wait.
     */
    private val storageUpdateListener = object : StorageUpdateEventCallback {
        override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
            when (storageUpdateEvent) {
                is OnAttestationsUpdate -> launch { loadCredentialsBlock(false) }
                is OnWorkflowUpdate -> launch { loadCredentialsBlock(false) }
                is OnMessagesUpdate -> {
                    Logger.d("OnMessagesUpdate()")
                    getPIDWorkFlow()
                    checkWaitingJobs()
                }
            }
        }
    }

    /**
     * Sends a StartWorkflowEvent for the first PID workflow returned only; when the list is empty,
     * nothing is sent.
     */
    fun getPIDWorkFlow() = launch {
        val pidWorkflows = getPIDWorkflowsUseCase.invoke()
        pidWorkflows.firstOrNull()?.let { workflow ->
            Logger.d(" getPIDWorkFlow workflow $workflow")
            sendEvent(StartWorkflowEvent(workflow.id))
            Logger.d(" getPIDWorkFlow StartWorkflowEvent sent")
        }
    }

    /**
     * Single entry point from the UI. Handlers that do suspend work launch their own coroutine, so
     * perform returns at once and results arrive through state.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.LoadCredentials -> {
                // Every LoadCredentials reloads (storage changed while the screen was stopped), with
                // the loading screen only on the first load; the storage listener is registered each time.
                launch { loadCredentialsBlock(!_isInitialDataLoaded) }
                addWalletUpdateListener()
            }

            is Action.RequestPID -> requestPid(action.issuerId)
            is Action.Clear -> clear()
            is Action.TryRequestAgain -> _state.update { it.copy(statusRequest = StatusRequest.NotInitiated) }
            is Action.ShowHidePidDetailsBottomSheet -> showHidePidDetailsBottomSheet(action.show)
            is Action.ContinuePidRequest -> continuePidRequest()
            is Action.UpdatePidAccepted -> updatePidAccepted()
            is Action.ShowHidePidIssuersBottomSheet -> showPidIssuersBottomSheet(action.show)
            is Action.ShowHideCryptographBottomSheet -> showCryptographBottomSheet(action.show, action.cryptographImage)
            is Action.Search -> search(action.query)
            is Action.ShowFiltersSortingBottomSheet -> showFiltersSortingBottomSheet()
            is Action.HideFiltersSortingBottomSheet -> hideFiltersSortingBottomSheet()
            is Action.ChangeSortingType -> changeSortingType(action.sortingType)
            is Action.ChangeCategorySelection -> changeCategorySelection(action.category)
            is Action.DismissErrorDialog -> dismissErrorDialog()
        }
    }

    private fun showHidePidDetailsBottomSheet(show: Boolean) {
        Logger.d("showHidePidDetailsBottomSheet: $show")
        _state.update { it.copy(showPidDetailsBottomSheet = show) }
    }

    private fun showPidIssuersBottomSheet(show: Boolean) {
        _state.update { it.copy(showPidIssuersBottomSheet = show) }
    }

    private fun showCryptographBottomSheet(show: Boolean, cryptographImage: ImageBitmap?) {
        _state.update { it.copy(showCryptographBottomSheet = show, cryptographImage = cryptographImage) }
    }

    private fun loadCredentials(showLoading: Boolean = false) = launch {
        if (showLoading) {
            _state.update { it.copy(screenState = ScreenState.Loading) }
        }
        val pidWorkflowsState = getWorkflowsStateUseCase()
            .filter { it.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName }
        val additionalCredentials = withContext(ioDispatcher) { getAdditionalCredentialsUseCase().listValidCredentials }
        _allCredentials.value = additionalCredentials
        _state.update {
            it.copy(
                screenState = ScreenState.ShowContent,
                statusRequest = getPidRequestStatus(pidWorkflowsState),
                isRequestAdditionalCredentialAvailable = getRequestCredentialAvailableUseCase(),
            )
        }
        updateAdditionalCredentialList(additionalCredentials)
        _isInitialDataLoaded = true
        syncIfNeeded()
    }

    /**
     * Sorts the given list by the stored sorting type, then keeps only items of the selected
     * categories. The settings are computed from the full list in _allCredentials, not from the
     * argument, so they do not depend on the current search. isFilterApplied comes from the
     * categories alone.
     */
    private suspend fun updateAdditionalCredentialList(additionalCredentials: List<IDUIModel>) {
        val filtersSortingUIModel = getFilterSortingSettingsUseCase.invoke(_allCredentials.value)
        val sortingType = filtersSortingUIModel.selectedSortingType
        val categories = filtersSortingUIModel.categories
        val sorted = sortCredentialsUseCase.invoke(sortingType, additionalCredentials)
        val filtered = filterCredentialsUseCase.invoke(categories, sorted)
        val isFilterApplied = getIsFilterAppliedUseCase.invoke(categories)

        _state.update { it.copy(additionalIds = filtered, isFilterApplied = isFilterApplied) }
    }

    /**
     * Runs the start-up sync only while the stored flag is unset. The flag is written only after
     * SyncOnStartCoroutine returns, so if the sync throws, the next load tries again. Callers do
     * not wait for it, because it runs in its own coroutine.
     */
    private fun syncIfNeeded() = launch {
        if (getIsSyncedOnAppStartUseCase.invoke()) return@launch

        withContext(ioDispatcher) {
            SyncOnStartCoroutine(this@CredentialsViewModel)()
        }
        setIsSyncedOnAppStartUseCase(true)
    }

    /**
     * When several PID workflows exist, the earlier branch wins: for example, one COMPLETED and
     * one IN_PROGRESS workflow give InProgress. With no PID workflow, the stored flag written by
     * requestPid still gives Initial. An empty list with the flag unset gives NotInitiated.
     */
    private fun getPidRequestStatus(pidWorkflowsState: List<WorkflowState>): StatusRequest = when {
        pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.INITIAL } -> StatusRequest.Initial()
        pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.IN_PROGRESS } -> StatusRequest.InProgress
        pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.COMPLETED } -> StatusRequest.Done
        pidWorkflowsState.any { it.workflowProgressStatus == WorkflowProgressStatus.REJECTED } -> StatusRequest.Fail
        getPidRequested() -> StatusRequest.Initial()
        else -> StatusRequest.NotInitiated
    }

    /**
     * Undoes the registration made on LoadCredentials, so storage events no longer reach this view
     * model.
     */
    private fun clear() = launch {
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener)
    }

    private fun addWalletUpdateListener() = launch {
        EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateListener)
    }

    /**
     * Marks the request as started in state and storage before sending, so getPidRequestStatus
     * reports Initial even before any PID workflow exists.
     */
    private fun requestPid(issuerId: String) = launch {
        _state.update { it.copy(statusRequest = StatusRequest.Initial(), showPidIssuersBottomSheet = false) }
        setPidRequested(true)
        // The chosen PID issuer is used. If it is not found, no credential is requested, but the
        // waiting timer still starts.
        pidIssuer = EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers().firstOrNull { it.id == issuerId }
        withContext(ioDispatcher) {
            try {
                // The timer starts before sending. A thrown KS3Exception cancels it. A failed
                // Result from the send is handled inside requestPidBlock without cancelling it,
                // but the timer then finds Fail instead of Initial and changes nothing.
                runTimerLongOperation()
                requestPidBlock()
            } catch (exception: KS3Exception) {
                cancelTimerLongOperation()
                handleRequestPidError(exception)
            }
        }
    }

    /**
     * internalError is unwrapped first. For example, a KS3Exception whose internalError is a
     * KS3NetworkDownException takes the first branch and shows the no-connection dialog. Every
     * other error is logged and sets Fail without a dialog.
     */
    private fun handleRequestPidError(exception: KS3Exception) {
        val error = exception.internalError ?: exception
        when (error) {
            is KS3NetworkDownException -> _state.update {
                it.copy(
                    statusRequest = StatusRequest.Fail,
                    showErrorDialog = true,
                    errorType = ErrorType.NoInternetConnection,
                )
            }

            else -> {
                KS3Logger.e("Error requesting PID: ${exception.message}")
                _state.update { it.copy(statusRequest = StatusRequest.Fail) }
            }
        }
    }

    /**
     * Cancels any earlier wait. After 30 seconds, unless checkWaitingJobs has cancelled the job
     * because a matching connection accept arrived, it turns on manual message polling. The job
     * reference stays set after the job fires.
     */
    private fun startConnectionAcceptWaitingTimer() {
        waitingForConnectionAcceptJob?.cancel()
        waitingForConnectionAcceptJob = launch {
            delay(30000L)

            KS3Logger.d("Push not yet received, fetching messages manually")

            messagesPollingManager.enablePolling()
            messagesPollingManager.startPollingMessages()
        }
    }

    /**
     * Runs on every message update and scans all stored messages. The wait ends once a
     * connection-accept DIDComm interaction whose sender equals the chosen issuer id is found.
     */
    private fun checkWaitingJobs() {
        if (waitingForConnectionAcceptJob == null) return
        EdgeWalletWrapper.Storage.messages
            .filterIsInstance<DidMessageInteraction>()
            .firstOrNull {
                it.type == DidCommMessageType.DIDCommMessageConnectionAcceptType && it.message.from == pidIssuer?.id
            }
            ?.let {
                waitingForConnectionAcceptJob?.cancel()
                waitingForConnectionAcceptJob = null
            }
    }

    /**
     * Resumes the PID flow by sending a StartWorkflowEvent for the first PID workflow state;
     * nothing is sent when there is none.
     */
    private fun continuePidRequest() = launch {
        getWorkflowsStateUseCase()
            .filter { it.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName }
            .firstOrNull()?.workflowId?.let { workflowId -> sendEvent(StartWorkflowEvent(workflowId)) }
    }

    private fun updatePidAccepted() = launch {
        _state.update { it.copy(showPidUpdatedDialog = false) }
    }

    /**
     * isSearching brackets searchBlock, so it is true only while this query is being applied.
     */
    private fun search(query: String) = launch {
        _state.update { it.copy(searchingQuery = query, isSearching = true) }
        searchBlock(query)
        _state.update { it.copy(isSearching = false) }
    }

    /**
     * After DELAY_TIME_SHOW_LONG_LOADING_STATE (8000 ms), upgrades Initial to Initial(true). If
     * the status has moved on in the meantime (InProgress, Done, Fail), it is left alone.
     */
    private fun runTimerLongOperation() {
        timerShowDescriptionLongProcessJob?.cancel()
        timerShowDescriptionLongProcessJob = launch {
            delay(Companion.DELAY_TIME_SHOW_LONG_LOADING_STATE)
            Logger.d("Show long loading state")
            if (_state.value.statusRequest is StatusRequest.Initial) {
                _state.update { it.copy(statusRequest = StatusRequest.Initial(true)) }
            }
        }
    }

    private fun cancelTimerLongOperation() {
        timerShowDescriptionLongProcessJob?.cancel()
    }

    private fun hideFiltersSortingBottomSheet() = launch {
        _state.update { it.copy(showFiltersSortingBottomSheet = false) }
    }

    /**
     * Reads the settings again over the full list each time the sheet opens, so the sheet starts
     * from the stored choices.
     */
    private fun showFiltersSortingBottomSheet() = launch {
        val filtersSortingUIModel = getFilterSortingSettingsUseCase.invoke(_allCredentials.value)
        _state.update { it.copy(showFiltersSortingBottomSheet = true, filtersSortingUIModel = filtersSortingUIModel) }
    }

    /**
     * Stores the new sorting type, then re-sorts the list already on screen. Sorting drops no
     * items and the categories are unchanged, so the shown list serves as input here.
     */
    private fun changeSortingType(sortingType: SortingType) = launch {
        updateFilterSortingSettingsUseCase.invoke(sortingType)
        updateAdditionalCredentialList(_state.value.additionalIds)
    }

    private fun changeCategorySelection(category: CredentialCategory) = launch {
        updateFilterSortingSettingsUseCase.invoke(updatedCategory = category)
        // This starts from the full list, narrowed by the current search, because filtering only
        // removes items. Re-filtering the shown list could not bring back a category that was just re-enabled.
        updateAdditionalCredentialList(searchCredentialsUseCase.invoke(_allCredentials.value, _state.value.searchCredentials))
    }

    private fun dismissErrorDialog() = launch {
        _state.update { it.copy(showErrorDialog = false, errorType = null) }
    }

    /**
     * Full reload. It shows the base loading screen only when asked. On the IO dispatcher it then
     * gathers the PID issuers, the PID workflow status, the first PID attestation and the valid
     * additional credentials. The stored trimmed search is applied first, and the result is then
     * sorted and filtered, so a reload keeps the user's search, sort and filter. isLongOperation
     * is reset to false on every load.
     */
    private suspend fun loadCredentialsBlock(showLoading: Boolean) {
        Logger.d("Active NFID :${EdgeWalletWrapper.Storage.activeNFID}")
        if (showLoading) loading()
        withContext(ioDispatcher) {
            // syncIfNeeded launches its own coroutine and is not awaited, so this load reads
            // storage without waiting for the sync.
            syncIfNeeded()

            val pidIssuers = EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers()
            val workflows = getWorkflowsStateUseCase.invoke()
                .filter { it.typeWorkflow == CredentialSubjectType.PID_DOCUMENT.typeName }
            val statusRequest = getPidRequestStatus(workflows)
            // Uses the status from this load; the state gets the new statusRequest only in the
            // update below.
            if (statusRequest is StatusRequest.Initial) runTimerLongOperation()
            else cancelTimerLongOperation()
            val pid = EdgeWalletWrapper.Storage.getPidAttestation()
                .firstOrNull()?.toPidUIModel()

            val listCredentialUseCase = getAdditionalCredentialsUseCase.invoke()
            val available = getRequestCredentialAvailableUseCase.invoke()
            // Stored before searching, so search, filter settings and later category changes all
            // start from this list.
            _allCredentials.emit(listCredentialUseCase.listValidCredentials)
            val shownCredentials = searchCredentialsUseCase.invoke(listCredentialUseCase.listValidCredentials, _state.value.searchCredentials)
            // isAdditionalLoadedList is true whenever any valid credential exists, even when the
            // current search hides all of them.
            _state.update {
                it.copy(
                    pid = pid,
                    additionalIds = shownCredentials,
                    isAdditionalLoadedList = listCredentialUseCase.listValidCredentials.isNotEmpty(),
                    statusRequest = statusRequest,
                    isRequestAdditionalCredentialAvailable = available,
                    isLongOperation = false,
                    pidIssuers = pidIssuers
                )
            }
            // Sorting and filtering happen in a second update, so the searched but unsorted list
            // is in state for a moment.
            updateAdditionalCredentialList(shownCredentials)
            // Read from the same use-case result, after the shown list has been set.
            _state.update {
                it.copy(isNotValidAdditionalCredentials = listCredentialUseCase.isNotValidCredentials())
            }
        }
        // showContent and the loaded flag are reached only if the IO block finished without
        // throwing.
        showContent()
        _isInitialDataLoaded = true
    }

    /**
     * Starts the connection-accept wait only when no stored connection belongs to the chosen
     * issuer, so the wait is armed just for a new connection. A failed Result from the send is
     * wrapped into a KS3Exception and goes through the same handling as a thrown one.
     */
    private suspend fun requestPidBlock() {
        val hasConnectionForSpecifiedIssuer = EdgeWalletWrapper.Storage.connections
            .firstOrNull { connection -> connection.nfidData.value == pidIssuer?.id } != null
        if (!hasConnectionForSpecifiedIssuer) startConnectionAcceptWaitingTimer()
        EdgeWalletWrapper.Storage.sendRequestPidMessage(pidIssuer)
            .onFailure { handleRequestPidError(KS3Exception.getKS3Exception(it, "Fail send request PID")) }
    }

    /**
     * Example: typing "  ID " leaves searchingQuery as "  ID " (set in search) but stores
     * searchCredentials "ID", sets isNeedClearHistory to true, and shows credentials whose title
     * or issuer contains "id" in any case, sorted and filtered. A blank query shows the full list
     * and sets isNeedClearHistory to false.
     */
    private suspend fun searchBlock(query: String) {
        val trimmedText = query.trim()
        val isEmptySearch = trimmedText.isBlank()
        val listCredential = searchCredentialsUseCase.invoke(_allCredentials.value, trimmedText)
        _state.update {
            it.copy(
                additionalIds = listCredential,
                searchCredentials = trimmedText,
                isNeedClearHistory = !isEmptySearch
            )
        }.also { updateAdditionalCredentialList(listCredential) }
    }

    /**
     * One-time event that carries the id of the workflow to start; sent by getPIDWorkFlow and
     * continuePidRequest.
     */
    data class StartWorkflowEvent(val workflowIDToStart: String) : OneTimeEvent()

    companion object {
        /**
         * Delay before a PID request still in Initial is marked as slow.
         */
        const val DELAY_TIME_SHOW_LONG_LOADING_STATE = 8000L
        const val TIME_WAITING_FOR_LONG_OPERATION_IN_SECONDS = 60
    }
}
