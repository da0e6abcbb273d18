/*
 * Tells which side of a chat a message came from.
 */
package com.evtavio.ui.components.chat.message

enum class ChatMessageSenderType {
    SENT,
    RECEIVED,
}
