package com.evtavio.interactions.presentation.chat

import com.evtavio.ui.components.chat.message.ChatUIModel

internal class MessagesContentTypeFunction(
    private val items: List<ChatUIModel>
): (Int) -> Any? {
    // Reads the item at the index but reports no content type.
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, like the key lookup.
        items[index]
        return null
    }
}
