package com.evtavio.interactions.presentation.interactions

import com.evtavio.ui.components.chat.list.ChatListUIModel

/**
 * Type lookup for items at given index
 */
internal class ItemTypeLookup(
    private val items: List<ChatListUIModel>
) : (Int) -> Any? {

    // Reads the item but reports no content type
    override fun invoke(i: Int): Any? = items[i].run { null }
}
