/*
 * Turns a key function that takes an index and an item into a key lookup by index over items.
 */
package com.evtavio.interactions.presentation.chat

import com.evtavio.ui.components.chat.message.ChatUIModel

internal class MessagesKeyFunction(
    private val key: (index: Int, item: ChatUIModel) -> Any,
    private val items: List<ChatUIModel>
): (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
