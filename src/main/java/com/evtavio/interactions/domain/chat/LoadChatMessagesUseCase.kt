/*
 * Builds one page of chat text items for a connection from the DIDComm message interactions in
 * wallet storage. Every call loads all interactions again, keeps those sent from or addressed to
 * the connection ID, and maps each to a ChatTextUIModel with a text, a sender side and, for
 * pending incoming connection requests, accept and decline buttons. The full list is then sliced
 * by page number and page size.
 */
package com.evtavio.interactions.domain.chat

import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.common.utils.prefixDidNFID
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.messsages.DidMessageInteraction
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.chat.message.ChatMessageSenderType
import com.evtavio.ui.components.chat.message.ChatMessageSendingStatus
import com.evtavio.ui.components.chat.message.ChatUIModel
import com.evtavio.ui.components.chat.message.MessageButtonUIModel
import javax.inject.Inject

class LoadChatMessagesUseCase @Inject constructor(
    private val stringResourceProvider: StringResourceProvider
) {
    operator fun invoke(
        connectionID: String,
        page: Int,
        pageSize: Int
    ): List<ChatUIModel.ChatTextUIModel> {
        val interactionUiModel = getChatUIModels(connectionID)
        return getPaginatedList(interactionUiModel, page, pageSize)
    }

    private fun getPaginatedList(
        allItems: List<ChatUIModel.ChatTextUIModel>,
        page: Int,
        pageSize: Int
    ): List<ChatUIModel.ChatTextUIModel> {
        // Pages are zero-based: page 2 with pageSize 20 starts at index 40, and with 45 items the
        // slice is indexes 40 to 44.
        val startIndex = page * pageSize
        return if (startIndex >= allItems.size) {
            emptyList() // No more items to load
        } else {
            val endIndex = minOf(startIndex + pageSize, allItems.size)
            // Each slice is reversed, so within a page the items run opposite to their stored
            // order.
            allItems.subList(startIndex, endIndex).reversed()
        }
    }

    private fun getChatUIModels(connectionID: String): List<ChatUIModel.ChatTextUIModel> {
        val loadAllInteractions = loadAllInteractions()
        // The active NFID after prefixDidNFID is compared with each message's from field to decide
        // which side sent it.
        val myNFID = EdgeWalletWrapper.Storage.activeNFID.value.prefixDidNFID()
        val filter = loadAllInteractions.filter {
            // A message matches when the connection sent it or its recipient list contains it; a
            // null recipient list never matches.
            it.message.from == connectionID || it.message.to?.contains(connectionID) == true
        }
        return filter.mapNotNull { message ->
            val messageStatus = ChatMessageSendingStatus.SENT
            val textMessage = getPreparedMessage(message, myNFID)
            // Messages without a created time are dropped by mapNotNull, because the item needs a
            // timestamp.
            message.message.createdTime?.let {
                val senderType = if (message.message.from == myNFID)
                    ChatMessageSenderType.SENT
                else ChatMessageSenderType.RECEIVED

                var buttons: List<MessageButtonUIModel> = emptyList()
                // Buttons appear only on connection requests from the other party that are still
                // available; accept_invite and decline_invite are the ids the buttons carry.
                if (message.message.type == DidCommMessageType.DIDCommMessageConnectionRequestType.type
                    && message.message.from != myNFID && message.isAvailable
                )
                    buttons = listOf(
                        MessageButtonUIModel(
                            "accept_invite",
                            stringResourceProvider.getString(R.string.ks3UI_connection_request_accept),
                            buttonStyle = ButtonStyle.Regular
                        ),
                        MessageButtonUIModel(
                            "decline_invite",
                            stringResourceProvider.getString(R.string.ks3UI_connection_request_decline),
                            buttonStyle = ButtonStyle.RegularOutlined
                        )
                    )

                ChatUIModel.ChatTextUIModel(
                    idMessage = message.message.id,
                    sendingStatus = messageStatus,
                    message = textMessage,
                    sentTimeStamp = it,
                    senderType = senderType,
                    buttons = buttons
                )
            }
        }
    }

    /**
     * Connection request, accept and deny types get localized texts, a request naming the sender
     * when incoming or the first recipient when outgoing, or an empty string if missing; any other
     * type uses the body's text, which may be null.
     */
    private fun getPreparedMessage(
        interaction: DidMessageInteraction,
        myNFID: String
    ): String? =
        if (interaction.message.type == DidCommMessageType.DIDCommMessageConnectionRequestType.type) {
            if (interaction.message.from != myNFID)
                stringResourceProvider.getString(
                    R.string.ks3UI_connection_request_from,
                    interaction.message.from ?: ""
                )
            else stringResourceProvider.getString(
                R.string.ks3UI_connection_request_to,
                interaction.message.to?.firstOrNull() ?: ""
            )
        } else if (interaction.message.type == DidCommMessageType.DIDCommMessageConnectionAcceptType.type)
            stringResourceProvider.getString(R.string.ks3UI_connection_request_accepted)
        else if (interaction.message.type == DidCommMessageType.DIDCommMessageConnectionDenyType.type)
            stringResourceProvider.getString(R.string.ks3UI_connection_request_declined)
        else interaction.messageBody?.message


    /**
     * Only DidMessageInteraction entries from wallet storage are kept; other message kinds are
     * skipped.
     */
    private fun loadAllInteractions(): List<DidMessageInteraction> =
        (EdgeWalletWrapper.Storage.messages.filterIsInstance<DidMessageInteraction>())
}
