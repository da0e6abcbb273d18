/*
 * Delivery states of a message, where isFailure is true only for the two FAILED values.
 */
package com.evtavio.ui.components.chat.message

enum class ChatMessageSendingStatus {
    SENDING,
    SENT,
    FAILED_SENDING,
    FAILED_NO_INTERNET,
    ;

    val isFailure: Boolean get() = (this == FAILED_SENDING || this == FAILED_NO_INTERNET)
}
