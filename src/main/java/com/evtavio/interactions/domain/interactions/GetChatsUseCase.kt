/*
 * Builds the chat list entries from wallet storage: every stored DID message interaction is
 * fetched once, then each connection is paired with the messages it sent or was addressed in, its
 * latest message, its unread count and its decoded thumbnail. Connections are walked in the
 * reverse of the order storage returns them, and any connection that throws is logged and left out
 * rather than failing the whole list.
 */
package com.evtavio.interactions.domain.interactions

import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.common.utils.formatted
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.ConnectionType
import com.evtavio.ks3common.messsages.DidMessageInteraction
import com.evtavio.ui.components.chat.list.ChatListType
import com.evtavio.ui.components.chat.list.ChatListUIModel
import javax.inject.Inject

class GetChatsUseCase @Inject constructor(
) {

    suspend operator fun invoke(): List<ChatListUIModel> {
        val result = mutableListOf<ChatListUIModel>()
        val allMessages = EdgeWalletWrapper.Storage.getMessages()
        val didInteractionMessages = allMessages.filterIsInstance<DidMessageInteraction>()
        for (connection in EdgeWalletWrapper.Storage.getConnections().reversed()) {
            try {
                // A message belongs to this chat if the connection's nfid value is its sender or
                // appears in its recipient list; a null recipient list counts as no match.
                val connectionMessages = didInteractionMessages.filter { it.message.from == connection.nfidData.value || it.message.to?.contains(connection.nfidData.value) == true }

                // A missing createdTime is treated as 0, so any timed message wins over it; with
                // no matching messages this is null, which leaves both preview and time null.
                val lastInteraction = connectionMessages.maxByOrNull { it.message.createdTime ?: 0L }
                val lastMessagePreview = lastInteraction?.messageBody?.message

                val lastMessageTime = lastInteraction?.message?.createdTime?.let { timestamp ->
                    timestamp.formatted("HH:mm")
                }

                val unreadCount =
                    EdgeWalletWrapper.Storage.getUnreadMessagesCount(connection)

                val chatItem = ChatListUIModel(
                    connectionID = connection.nfidData.value,
                    id = connection.nfidData.value,
                    name = connection.name,
                    thumbnailBitmap = connection.thumbnailBase64?.decodeBase64ToBitmap(),
                    unreadMessageCount = unreadCount,
                    lastMessagePreview = lastMessagePreview,
                    lastMessageTime = lastMessageTime,
                    chatListType = when (ConnectionType.fromTypeName(connection.type)) {
                        // A type name that fromTypeName cannot resolve (null) falls back to the
                        // user style.
                        ConnectionType.USER, null -> ChatListType.USER
                        ConnectionType.ORGANIZATION -> ChatListType.ORGANIZATION
                    }
                )

                result.add(chatItem)
            } catch (e: Exception) {
                Logger.e("Error processing chat for connection: ${connection.nfidData.value}")
                e.printStackTrace()
            }
        }
        return result
    }
}
