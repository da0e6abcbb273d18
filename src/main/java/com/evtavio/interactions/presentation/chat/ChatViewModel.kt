/*
 * Drives a chat screen for one wallet connection. UI actions come in through perform, which loads
 * paged message history, sends text messages, handles invitation buttons and resends failed
 * messages. Messages are kept in _loadedMessages: each further history page is put in front, and
 * sent messages are appended at the end. That list is grouped by groupMessageByTimeUseCase,
 * reversed and published as State.messages. A storage listener added on LoadChat reloads history
 * on message updates and re-reads the connection on connection updates. LoadChat must come first,
 * because loading, sending and marking as read all need the connection it sets.
 */
package com.evtavio.interactions.presentation.chat

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.chat.GroupMessageByTimeUseCase
import com.evtavio.interactions.domain.chat.LoadChatMessagesUseCase
import com.evtavio.interactions.domain.chat.MarkChatAsReadUseCase
import com.evtavio.interactions.domain.chat.SendNewMessageUseCase
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.OnConnectionsUpdate
import com.evtavio.ks3common.data.OnMessagesUpdate
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.data.connection.ConnectionStatus
import com.evtavio.ks3common.models.invitation.InvitationConfirmType
import com.evtavio.ui.components.chat.message.ChatMessageSendingStatus
import com.evtavio.ui.components.chat.message.ChatUIModel
import com.evtavio.ui.components.chat.message.ChatUIModel.ChatTextUIModel
import com.evtavio.ui.components.chat.message.MessageButtonUIModel
import com.evtavio.ui.empty
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ChatViewModel @Inject constructor(
    private val groupMessageByTimeUseCase: GroupMessageByTimeUseCase,
    private val sendNewMessageUseCase: SendNewMessageUseCase,
    private val loadChatMessagesUseCase: LoadChatMessagesUseCase,
    private val markChatAsReadUseCase: MarkChatAsReadUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Merges the base class screenState into the local state. It is shared eagerly, so it is
     * collected from the moment the view model is created.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())
    /**
     * Stays null until LoadChat finds a stored connection with the given id. refreshConnection
     * later replaces it with the newer stored copy.
     */
    private var connection: Connection? = null
    /**
     * The paging cursor. It turns false once a page comes back empty, and clear and refreshChat
     * reset it together with currentPage.
     */
    private var hasMoreMessages = true
    private var currentPage = 0
    private val pageSize = 10
    private val _loadedMessages = mutableListOf<ChatTextUIModel>()
    /**
     * Is true only while a send flow is being collected. During that time refreshChat ignores
     * storage updates, so a reload does not clear the list under the send flow.
     */
    private var isSendingMessage = false

    private val storageUpdateListener = object : StorageUpdateEventCallback {
        override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
            // Event types other than message and connection updates are ignored.
            when (storageUpdateEvent) {
                is OnMessagesUpdate -> refreshChat()
                is OnConnectionsUpdate -> refreshConnection()
                else -> Unit
            }
        }
    }

    fun perform(action: Action) {
        when (action) {
            Action.Clear -> clear()
            is Action.LoadChat -> initialChatLoading(action.connectionID)
            is Action.EnterMessage -> enterMessage(action.message)
            Action.SendMessage -> sendMessage()
            Action.LoadMoreMessages -> loadMoreMessages()
            is Action.OnMessageButtonClick -> handleButtonClick(action.messageButtonUIModel, action.messageID)
            Action.DismissError -> dismissError()
            is Action.OnMessageClick -> onMessageClick(action.chatUIModel)
        }
    }

    /**
     * Resets the state and paging and stops listening. It then marks the chat as read using the
     * connection still held, because connection is not reset here.
     */
    private fun clear() = launch {
        _state.update { State() }
        _loadedMessages.clear()
        currentPage = 0
        hasMoreMessages = true
        removeWalletUpdateListener()
        markMessagesAsRead()
    }

    private fun initialChatLoading(connectionID: String) = launchLoading {
        addWalletUpdateListener()
        // Connections are matched on nfidData.value. If none matches, CloseChatEvent is sent and
        // no history is loaded.
        val connection = EdgeWalletWrapper.Storage.connections.find { it.nfidData.value == connectionID }
        // The send box is shown only when the status string equals ACTIVE's typeName.
        val isConnectionActive = connection?.connectionStatus == ConnectionStatus.ACTIVE.typeName
        if (connection == null) {
            sendEvent(CloseChatEvent)
            return@launchLoading
        }
        this@ChatViewModel.connection = connection
        _state.update { it.copy(connectionName = connection?.name, showMessageSendingBox = isConnectionActive) }
        loadMessages()
    }

    /**
     * With pageSize 10, the first call asks for page 0 and moves currentPage to 1.
     * LoadMoreMessages then asks for page 1 and inserts those items before the first ten. An empty
     * page sets hasMoreMessages to false, so later calls return without querying. A null
     * connection throws here.
     */
    private suspend fun loadMessages() {
        if (!hasMoreMessages) return
        val messages = withContext(Dispatchers.IO) {
            loadChatMessagesUseCase(
                connectionID = connection?.nfidData?.value ?: error("Connection not found"),
                page = currentPage,
                pageSize = pageSize,
            )
        }
        if (messages.isEmpty()) {
            hasMoreMessages = false
            return
        }
        currentPage++
        _loadedMessages.addAll(0, messages)
        displayMessages(_loadedMessages)
        triggerScrollDown()
    }

    private fun loadMoreMessages() = launch {
        if (_loadedMessages.isEmpty()) return@launch // Only page further once the first page is loaded
        loadMessages()
    }

    /**
     * Throws away every loaded page and loads only page 0 again.
     */
    private fun refreshChat() = launch {
        if (isSendingMessage) return@launch // Sending message refreshes this
        _loadedMessages.clear()
        currentPage = 0
        hasMoreMessages = true
        loadMessages()
    }

    private fun refreshConnection() = launch {
        val connection = EdgeWalletWrapper.Storage.connections.find {
            it.nfidData.value == this@ChatViewModel.connection?.nfidData?.value
        }
        // Logs the connection held before this refresh, copied with thumbnailBase64 set to null.
        Logger.e("Refreshed connection: ${this@ChatViewModel.connection?.copy(thumbnailBase64 = null)}")
        // If the connection is no longer stored, the old one and the current state are kept.
        connection ?: return@launch
        this@ChatViewModel.connection = connection
        val isConnectionActive = connection.connectionStatus == ConnectionStatus.ACTIVE.typeName
        _state.update { it.copy(connectionName = connection.name, showMessageSendingBox = isConnectionActive) }
    }

    private fun enterMessage(message: String) = _state.update { it.copy(enteredMessage = message) }
    private fun sendMessage() = sendTextMessage(_state.value.enteredMessage)

    /**
     * The entered text is cleared before sending. Each emitted message replaces the entry with the
     * same idMessage, or is appended if no entry has that id. Failed statuses show an error but
     * leave the message in the list, so it can be clicked to resend. With no connection, nothing
     * is sent. The finally block clears the flag even if the flow throws.
     */
    private fun sendTextMessage(messageText: String) = launch {
        _state.update { it.copy(enteredMessage = String.empty) }
        isSendingMessage = true
        try {
            connection?.let {
                sendNewMessageUseCase(messageText, it)
                    .collect { message ->
                        val index = _loadedMessages.indexOfFirst { dbMessage -> dbMessage.idMessage == message.idMessage }
                        if (index >= 0) {
                            _loadedMessages[index] = message
                        } else {
                            _loadedMessages += message
                            triggerScrollDown()
                        }
                        displayMessages(_loadedMessages)
                        when (message.sendingStatus) {
                            ChatMessageSendingStatus.FAILED_SENDING -> showError(ErrorType.UnexpectedError)
                            ChatMessageSendingStatus.FAILED_NO_INTERNET -> showError(ErrorType.NoInternetConnection)
                            else -> Unit
                        }
                    }
            }
        } finally {
            isSendingMessage = false
            refreshConnection() // Refresh the connection status after sending
        }
    }

    private fun triggerScrollDown() = launch {
        // Set the flag, then reset it shortly after so each request is a fresh change
        _state.update { it.copy(scrollDown = true) }
        // Keeps scrollDown true for 10 ms before resetting it.
        delay(10L)
        _state.update { it.copy(scrollDown = false) }
    }

    private fun displayMessages(messages: List<ChatTextUIModel>) {
        // State.messages is in the reverse order of the grouped output.
        val groupedMessages = groupMessageByTimeUseCase(messages).reversed()
        _state.update { it.copy(messages = groupedMessages) }
    }

    private fun markMessagesAsRead() = launch {
        // Runs on the injected dispatcher.
        withContext(ioDispatcher) {
            connection?.let {
                markChatAsReadUseCase(it)
            }
        }
    }

    private fun removeWalletUpdateListener() = launch { EdgeWalletWrapper.Storage.removeWalletUpdateListener(storageUpdateListener) }
    private fun addWalletUpdateListener() = launch { EdgeWalletWrapper.Storage.addWalletUpdateListener(storageUpdateListener) }

    /**
     * A null messageID only logs. Button ids other than the two below do nothing.
     */
    private fun handleButtonClick(buttonUIModel: MessageButtonUIModel, messageID: String?) {
        if (messageID == null) {
            Logger.e("Message id was null")
            return
        }
        when (buttonUIModel.id) {
            "accept_invite" -> EdgeWalletWrapper.Connections.acceptDeclineConnectionInvite(
                acceptDecline = InvitationConfirmType.AcceptInvitation,
                locallyReferencedMessageHash = messageID
            )

            "decline_invite" -> launch {
                // Accept is called directly. Decline runs in a coroutine and closes the chat once
                // the call returns.
                EdgeWalletWrapper.Connections.acceptDeclineConnectionInvite(
                    acceptDecline = InvitationConfirmType.DeclineInvitation,
                    locallyReferencedMessageHash = messageID
                )
                sendEvent(CloseChatEvent)
            }
        }
    }

    private fun dismissError() = launch {
        showContent()
    }

    private fun onMessageClick(chatUIModel: ChatUIModel) {
        // Only text messages whose sending status is a failure are resent. Clicks on anything else
        // are ignored.
        if (chatUIModel is ChatTextUIModel && chatUIModel.sendingStatus.isFailure) {
            tryToResend(chatUIModel)
        }
    }

    /**
     * A message with null text is not resent. Otherwise the failed entry is removed from the list,
     * and the new send adds its own entry through the flow.
     */
    private fun tryToResend(chatUIModel: ChatTextUIModel) {
        chatUIModel.message?.let {
            sendTextMessage(it)
            _loadedMessages.remove(chatUIModel)
            displayMessages(_loadedMessages)
        }
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val connectionName: String? = null,
        val enteredMessage: String = String.empty,
        val messages: List<ChatUIModel> = emptyList(),
        val scrollDown: Boolean = false,
        val showMessageSendingBox: Boolean = false,
    ) {
        /**
         * This is computed in the constructor, so every copy recomputes it. Text that is only
         * whitespace disables sending.
         */
        val isSendMessageAvailable: Boolean = enteredMessage.isNotBlank()
    }

    sealed class Action {
        data class LoadChat(val connectionID: String) : Action()
        data class EnterMessage(val message: String) : Action()
        data object SendMessage : Action()
        data object LoadMoreMessages : Action()
        data class OnMessageButtonClick(
            val messageButtonUIModel: MessageButtonUIModel,
            val messageID: String?
        ) : Action()

        data object Clear : Action()
        data object DismissError : Action()
        data class OnMessageClick(val chatUIModel: ChatUIModel) : Action()
    }

    /**
     * Sent when the connection id is not found, and after an invitation is declined.
     */
    data object CloseChatEvent : OneTimeEvent()
}
