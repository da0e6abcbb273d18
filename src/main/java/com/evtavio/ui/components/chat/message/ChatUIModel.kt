/*
 * Defines the three row kinds a chat list holds: a pagination loader, a text message and a time
 * header. Each row takes an id from a random UUID made when it is built.
 */
package com.evtavio.ui.components.chat.message

import java.util.UUID

sealed class ChatUIModel(
    val id: String,
) {

    data object ChatPaginationLoaderUIModel : ChatUIModel(id = UUID.randomUUID().toString())

    /**
     * The id lives in the sealed parent, not in this primary constructor, so equals, hashCode and
     * toString ignore it. Two messages with equal fields compare equal despite different ids, and
     * copy() draws a new UUID.
     */
    data class ChatTextUIModel(
        val idMessage: String? = null,
        val isViewed: Boolean? = null,
        val sendingStatus: ChatMessageSendingStatus,
        val message: String? = null,
        val sentTimeStamp: Long,
        val senderType: ChatMessageSenderType,
        val buttons: List<MessageButtonUIModel> = emptyList()
    ) : ChatUIModel(id = UUID.randomUUID().toString())

    data class ChatTimeHeaderUIModel(
        val time: String,
    ) : ChatUIModel(id = UUID.randomUUID().toString())
}
