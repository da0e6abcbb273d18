package com.evtavio.interactions.presentation.interactions

import com.evtavio.ui.components.chat.list.ChatListUIModel

/**
 * Key lookup for items at given index
 */
internal class ItemKeyLookup(
    private val key: (Int, ChatListUIModel) -> Any,
    private val items: List<ChatListUIModel>
) : (Int) -> Any {

    /**
     * Throws if i is outside items. The key sees both index and item.
     */
    override fun invoke(i: Int): Any = key.invoke(i, items[i])
}
