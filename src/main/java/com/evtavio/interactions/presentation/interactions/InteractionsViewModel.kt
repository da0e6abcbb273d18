/*
 * Backs the interactions screen: it loads active workflows and chats from the wallet use cases,
 * keeps the full lists in _allActiveWorkflows and _allChats, and publishes a filtered, sorted copy
 * through _state. The UI sends every request through perform, and the exposed state merges _state
 * with the base screen state and an emptiness flag computed from the full lists. LoadInteractions
 * also registers a wallet storage listener, so later message or connection updates reload the
 * lists until Clear removes it. Chat deletion is optimistic: the chat is hidden, a message event
 * is sent, and the wallet deletion runs only after a timed window that CancelChatDeletion can
 * stop.
 */
package com.evtavio.interactions.presentation.interactions

import androidx.lifecycle.viewModelScope
import com.evtavio.ks3common.models.workflow.workflowProgressStatus
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.DialogState
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.sso.barcode.BarcodeData
import com.evtavio.interactions.domain.SetPidRequestedUseCase
import com.evtavio.interactions.domain.interactions.GetActiveWorkflowsUseCase
import com.evtavio.interactions.domain.interactions.GetAddNewConnectionAvailableUseCase
import com.evtavio.interactions.domain.interactions.GetChatsUseCase
import com.evtavio.interactions.domain.interactions.SearchInteractionsUseCase
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.OnConnectionsUpdate
import com.evtavio.ks3common.data.OnMessagesUpdate
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ui.components.chat.list.ChatListUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel
import com.evtavio.ui.empty
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private const val DELAY_BEFORE_CONNECTION_DELETE = 200L
private const val MESSAGE_DURATION = 4000L

/**
 * The internal use cases and flows are reached directly by the helper classes in this package,
 * such as InteractionsLoader, ConnectionsLoader and QrScanHandler.
 */
class InteractionsViewModel @Inject constructor(
    private val searchInteractionsUseCase: SearchInteractionsUseCase,
    internal val getChatsUseCase: GetChatsUseCase,
    internal val getActiveWorkflowsUseCase: GetActiveWorkflowsUseCase,
    internal val getAddNewConnectionAvailableUseCase: GetAddNewConnectionAvailableUseCase,
    private val getWorkflowsStateUseCase: GetWorkflowsStateUseCase,
    private val setPidRequested: SetPidRequestedUseCase
) : BaseViewModel() {

    /**
     * Unfiltered lists as last loaded; the shown state may hold a sorted, searched or
     * deletion-filtered subset, and search, undo and the emptiness check all read from here.
     */
    internal val _allActiveWorkflows = MutableStateFlow<List<WorkflowUIModel>>(listOf())
    internal val _allChats = MutableStateFlow<List<ChatListUIModel>>(listOf())
    /**
     * Emptiness is judged on the full lists, so a search with no hits does not mark the content
     * empty; both sources are StateFlows that always hold a value, so this emits at once, starting
     * as true for the two empty initial lists.
     */
    private val _isContentEmpty: Flow<Boolean> = combine(
        _allActiveWorkflows,
        _allChats,
    ) { workflows, chats ->
        workflows.isEmpty() && chats.isEmpty()
    }

    /**
     * Single entry point for UI actions; each branch only dispatches to a handler, and several
     * handlers start their own coroutine through launch.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.LoadInteractions -> {
                // Only this action shows the loading screen; it then subscribes to wallet updates,
                // whose reloads run without it.
                loadInteractions(showLoading = true)
                addWalletUpdateListener()
            }

            is Action.StartWorkflowIfAvailable -> startWorkflowIfAvailable(action.workflowIDToStart)
            is Action.Search -> search(action.query)
            is Action.ShowChat -> showChat(action.connectionID)
            is Action.OnChatDismiss -> onChatDismiss()
            is Action.ShowHideAddConnection -> showHideAddConnectionBottomSheet(action.show)
            is Action.ShowHideAddConnectionNFIDNumber -> showAddNewConnectionWithNFIDNumberBottomSheet(
                action.show
            )

            is Action.ShowHideAddConnectionPhoneOrEmail -> showAddNewConnectionWithPhoneOrEmailBottomSheet(
                action.show
            )

            is Action.ShowHideAddConnectionQR -> showAddNewConnectionWithQRBottomSheet(action.show)
            is Action.ShowHideAddConnectionQRScan -> showAddNewConnectionWithQRScanBottomSheet(
                action.show
            )

            is Action.OnQrcodeScanned -> onQrScanned(action.barcodeData)
            // A data object has a single instance, so it is matched by equality without is.
            Action.DismissDialog -> dismissDialog()
            is Action.Clear -> clear()
            is Action.InitiateDeleteChat -> initiateDeleteChat(action.chatListUIModel)
            is Action.CancelChatDeletion -> cancelChatDeletion()
            is Action.DismissError -> dismissError()
        }
    }

    /**
     * Holds every field the screen shows; its screenState and isContentEmpty are overwritten in
     * state, so setting them here has no visible effect.
     */
    internal val _state = MutableStateFlow(State())
    /**
     * Started eagerly in viewModelScope, so the merge runs even with no collector; state.value
     * reads as a default State until the first combination is emitted.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _isContentEmpty,
        _state
    ) { screenState, isContentEmpty, state ->
        state.copy(
            screenState = screenState,
            isContentEmpty = isContentEmpty
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Hides the dialog that QrScanHandler shows after a scan.
     */
    private fun dismissDialog() {
        _state.update {
            it.copy(
                dialogState = DialogState.Hidden
            )
        }
    }

    /**
     * Only a wallet connection code is acted on; an unknown code shows the invalid QR error
     * instead.
     */
    private fun onQrScanned(barcodeData: BarcodeData) = launch {
        when (barcodeData) {
            is BarcodeData.EdgeWalletConnection -> acceptEdgeWalletConnection(barcodeData)
            is BarcodeData.Unknown -> showError(ErrorType.InvalidQRCode)
        }
    }

    /**
     * The scanned code is an invitation: QrScanHandler hands its link to the wallet, closes the
     * scanner and shows the connection dialog.
     */
    private suspend fun acceptEdgeWalletConnection(barcodeData: BarcodeData) =
        QrScanHandler(barcodeData, this).handle()

    /**
     * showLoading is true only for the LoadInteractions action; reloads from wallet updates keep
     * the current content on screen while they run, and every run ends in showContent.
     */
    private fun loadInteractions(showLoading: Boolean = false) = launch {
        if (showLoading)
            loading()
        // Each source emits one snapshot of the wallet; wallet updates call loadInteractions again.
        val addNewConnectionAvailable = getAddNewConnectionAvailableUseCase()
        // Both flows emit exactly once, so the block below runs once per call and collect then
        // calls showContent once.
        combine(
            flow { emit(getActiveWorkflowsUseCase.invoke()) },
            flow { emit(getChatsUseCase.invoke()) },
        ) { workflows, chats ->
            _allActiveWorkflows.value = workflows
            // The full lists are saved before sorting or searching so later searches and undo
            // start from them.
            _allChats.value = chats
            val chatsWithProfilePicture = chats.filter { it.thumbnailBitmap != null }
            val chatsWithoutProfilePicture = chats.filter { it.thumbnailBitmap == null }
            // Chats with a thumbnail come first, and `filter` keeps the original order
            // inside each group. For example [A no picture, B picture, C no picture] becomes [B,
            // A, C].
            val query = _state.value.searchQuery
            val shownChats = if (query.isEmpty()) {
                chatsWithProfilePicture.plus(chatsWithoutProfilePicture)
            } else {
                // With a query, the search result's chats replace the sorted list, so their order
                // is the one the search use case returns.
                searchInteractionsUseCase(workflows, chats, query).chats
            }
            // The chat waiting for deletion is left out so a reload during its delete window does
            // not bring it back; the filter removes only chats whose id matches the pending one.
            _state.update {
                it.copy(
                    activeWorkflows = workflows,
                    chats = shownChats.filter { chat -> chat.id != currentChatBeingDeleted?.id },
                    isAddConnectionsAvailable = addNewConnectionAvailable,
                )
            }
        }.collect {
            showContent()
        }
    }

    /**
     * Looks up workflow states and, for the last one that is in progress and has the requested id,
     * asks the UI to start its request; nothing is sent when no entry matches or its request is
     * null.
     */
    private fun startWorkflowIfAvailable(workflowIDToStart: String?) = launch {
        val result = getWorkflowsStateUseCase()
        result.lastOrNull {
            it.workflowProgressStatus == WorkflowProgressStatus.IN_PROGRESS && it.workflowId == workflowIDToStart
        }?.let {
            it.workflowRequest?.let { workflowRequest ->
                Logger.d("Automatically starting workflow: ${workflowRequest.workflowId}")
                sendEvent(StartWorkflowEvent(workflowRequest))
            }
        }
    }


    /**
     * Each search starts from the full stored lists rather than the previous result, so widening
     * or clearing the query brings entries back; the query is saved so later reloads apply it too.
     */
    private fun search(query: String) = launch {
        val response =
            searchInteractionsUseCase(_allActiveWorkflows.value, _allChats.value, query)
        _state.update {
            it.copy(
                activeWorkflows = response.workflows,
                chats = response.chats,
                searchQuery = query
            )
        }
    }

    /**
     * Opening a chat sets both the flag and the connection id; onChatDismiss clears them together.
     */
    private fun showChat(connectionID: String) {
        _state.update { it.copy(isShowChat = true, chatConnectionID = connectionID) }
    }

    private fun onChatDismiss() = launch {
        _state.update { it.copy(isShowChat = false, chatConnectionID = null) }
    }

    /**
     * A deletion still inside its window is started at once rather than being dropped with its
     * timer, then the wallet listener is removed.
     */
    private fun clear() = launch {
        if (deleteConnectionJob?.isActive == true) {
            deleteConnection()
            deleteConnectionJob?.cancel()
        }
        // Removal uses the same listener instance that addWalletUpdateListener registered.
        EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener)
    }

    private fun addWalletUpdateListener() = launch {
        EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateListener)
    }

    /**
     * Kept as one field so the same object is both added and removed; message updates reload
     * workflows and chats, connection updates reload only chats.
     */
    private val storageUpdateListener =
        object : StorageUpdateEventCallback {
            override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
                when (storageUpdateEvent) {
                    is OnMessagesUpdate -> loadInteractions()
                    is OnConnectionsUpdate -> loadConnections()
                }
            }
        }


    /**
     * Reloads only chats on the IO dispatcher, applying the same search, ordering and
     * pending-deletion rules as loadInteractions, but leaving workflows and availability as they
     * are.
     */
    internal fun loadConnections() =
        launch {
            withContext(Dispatchers.IO) {
                val chats = getChatsUseCase.invoke()
                _allChats.value = chats
                val query = _state.value.searchQuery
                val shownChats = if (query.isEmpty()) {
                    // Sorting on a Boolean puts false first and sortedBy is stable, so chats with
                    // a thumbnail lead and keep their order: [X no picture, Y no picture, Z
                    // picture] gives [Z, X, Y].
                    chats.sortedBy { chat -> chat.thumbnailBitmap == null }
                } else {
                    searchInteractionsUseCase(_allActiveWorkflows.value, chats, query).chats
                }
                _state.update {
                    it.copy(chats = shownChats.filter { chat -> chat.id != currentChatBeingDeleted?.id })
                }
            }
        }

    private fun showHideAddConnectionBottomSheet(show: Boolean) {
        _state.update { it.copy(showAddNewConnectionBottomSheet = show) }
    }

    /**
     * Each add-connection method closes the chooser sheet whatever the flag, so opening a method
     * replaces the chooser and hiding one does not reopen it.
     */
    private fun showAddNewConnectionWithNFIDNumberBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showAddNewConnectionBottomSheet = false,
                showAddNewConnectionWithNFIDNumberBottomSheet = show
            )
        }
    }

    private fun showAddNewConnectionWithPhoneOrEmailBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showAddNewConnectionBottomSheet = false,
                showAddNewConnectionWithPhoneOrEmailBottomSheet = show
            )
        }
    }

    private fun showAddNewConnectionWithQRBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showAddNewConnectionBottomSheet = false,
                showAddNewConnectionWithQRBottomSheet = show
            )
        }
    }

    private fun showAddNewConnectionWithQRScanBottomSheet(show: Boolean) {
        _state.update {
            it.copy(
                showAddNewConnectionBottomSheet = false,
                showAddNewConnectionWithQRScanBottomSheet = show
            )
        }
    }

    /**
     * Timer coroutine of the pending deletion; while it is active the deletion can still be
     * cancelled.
     */
    private var deleteConnectionJob: Job? = null
    /**
     * Chat hidden from the shown lists and removed by deleteConnection; only cancelChatDeletion
     * clears it, so after a completed deletion it stays set and that id stays filtered out.
     */
    private var currentChatBeingDeleted: ChatListUIModel? = null
    private fun initiateDeleteChat(chatListUIModel: ChatListUIModel) {
        // A deletion still pending when another starts is not waited for: deleteConnection is
        // launched at once and the old timer is cancelled.
        if (deleteConnectionJob?.isActive == true) {
            deleteConnection()
            deleteConnectionJob?.cancel()
        }
        // The chat is hidden at once, but deleted only after a pause so the deletion can still be cancelled.
        deleteConnectionJob = launch {
            currentChatBeingDeleted = chatListUIModel
            // The chat leaves the shown list after 200 ms, the deleted message is sent, and the
            // wallet deletion starts 4000 ms later, so undo is possible for about 4.2 s in all.
            delay(200)
            _state.update {
                it.copy(
                    chats = it.chats.filter { chat -> chat.id != currentChatBeingDeleted?.id }
                )
            }
            sendEvent(ShowConnectionDeletedMessage)
            delay(4000)
            deleteConnection()
        }
    }

    private fun deleteConnection() = launch {
        // Returns without deleting when no chat is pending, for example after cancelChatDeletion
        // has cleared it.
        val currentChatBeingDeletedModel = currentChatBeingDeleted ?: return@launch
        setPidRequested(false)
        val result = EdgeWalletWrapper.Connections.deleteConnection(currentChatBeingDeletedModel.id)
        // Only a failed result is handled; its throwable is turned into a KS3Exception for the
        // error handler.
        if (result.isFailure) {
            onDeleteConnectionError(KS3Exception.getKS3Exception(result.exceptionOrNull()))
        }
    }

    private fun onDeleteConnectionError(exception: KS3Exception) = launch {
        // Undoes the optimistic removal so the chat shows again; a newer pending deletion stays.
        if (deleteConnectionJob?.isActive == true) {
            _state.update {
                it.copy(chats = _allChats.value.filter { chat -> chat.id != currentChatBeingDeleted?.id })
            }
        } else {
            cancelChatDeletion()
        }
        // The wrapped internalError is checked first, so a network failure nested inside another
        // exception still maps to NoInternetConnection; that case returns early and is not logged.
        val error = exception.internalError ?: exception
        if (error is KS3NetworkDownException) {
            showError(ErrorType.NoInternetConnection)
            return@launch
        }
        // Other errors show the outer exception's description, not the inner error's.
        showError(ErrorType.WithMessage(exception.description))
        Logger.e("Failed to delete connection: ${currentChatBeingDeleted?.id} $exception")
    }

    /**
     * Restores chats from the full stored list and tells the UI to hide the deleted message; it
     * also runs when a failed deletion has no newer pending one.
     */
    private fun cancelChatDeletion() = launch {
        deleteConnectionJob?.cancel()
        currentChatBeingDeleted = null
        _state.update { it.copy(chats = _allChats.value) }
        sendEvent(HideConnectionDeletedMessage)
    }

    /**
     * Leaves the error screen by showing content again.
     */
    private fun dismissError() = launch {
        showContent()
    }

    /**
     * Every request the UI can make; perform maps each one to its handler.
     */
    sealed class Action {
        data object LoadInteractions : Action() {
            override fun toString(): String {
                return "LoadInteractions"
            }
        }

        data class StartWorkflowIfAvailable(val workflowIDToStart: String?) : Action()
        data class Search(val query: String) : Action()
        data class ShowChat(val connectionID: String) : Action()
        data object OnChatDismiss : Action()
        data class ShowHideAddConnection(val show: Boolean) : Action()
        data class ShowHideAddConnectionNFIDNumber(val show: Boolean) : Action()
        data class ShowHideAddConnectionPhoneOrEmail(val show: Boolean) : Action()
        data class ShowHideAddConnectionQR(val show: Boolean) : Action()
        data class ShowHideAddConnectionQRScan(val show: Boolean) : Action()
        data class OnQrcodeScanned(val barcodeData: BarcodeData) : Action()
        data object DismissDialog : Action() {
            override fun toString(): String {
                return "DismissDialog"
            }
        }

        data object Clear : Action() {
            override fun toString(): String {
                return "Clear"
            }
        }

        data class InitiateDeleteChat(val chatListUIModel: ChatListUIModel) : Action()
        data object CancelChatDeletion : Action() {
            override fun toString(): String {
                return "CancelChatDeletion"
            }
        }

        data object DismissError : Action() {
            override fun toString(): String {
                return "DismissError"
            }
        }
    }

    /**
     * The defaults describe an empty, idle screen with no query, no open chat, all sheets closed
     * and no dialog.
     */
    data class State(
        val screenState: ScreenState = ScreenState.None,
        val activeWorkflows: List<WorkflowUIModel> = listOf(),
        val chats: List<ChatListUIModel> = listOf(),
        val isContentEmpty: Boolean = false,
        val searchQuery: String = String.empty,
        val isShowChat: Boolean = false,
        val chatConnectionID: String? = null,
        val showAddNewConnectionBottomSheet: Boolean = false,
        val showAddNewConnectionWithNFIDNumberBottomSheet: Boolean = false,
        val showAddNewConnectionWithPhoneOrEmailBottomSheet: Boolean = false,
        val showAddNewConnectionWithQRBottomSheet: Boolean = false,
        val showAddNewConnectionWithQRScanBottomSheet: Boolean = false,
        val dialogState: DialogState = DialogState.Hidden,
        val isAddConnectionsAvailable: Boolean = false,
    ) {
        companion object {
            /** The state the previews start from: every field at its default. */
            fun dummy(): State = State()
        }
    }

    /**
     * Sent when a chat is hidden for deletion; HideConnectionDeletedMessage is sent when that
     * deletion is cancelled.
     */
    data object ShowConnectionDeletedMessage : OneTimeEvent() {
        override fun toString(): String {
            return "ShowConnectionDeletedMessage"
        }
    }

    data object HideConnectionDeletedMessage : OneTimeEvent() {
        override fun toString(): String {
            return "HideConnectionDeletedMessage"
        }
    }

    /**
     * Carries the request that startWorkflowIfAvailable found for an in-progress workflow.
     */
    data class StartWorkflowEvent(val workflowRequest: WorkflowRequest) : OneTimeEvent()
}
