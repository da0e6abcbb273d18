/*
 * Renders one chat message of a lazy list, chosen by index. Its button and message clicks become
 * ChatViewModel actions passed to onAction.
 */
package com.evtavio.interactions.presentation.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.ui.components.chat.message.ChatMessageItem
import com.evtavio.ui.components.chat.message.ChatUIModel

internal class MessagesItemContent(
    private val items: List<ChatUIModel>,
    private val onAction: (ChatViewModel.Action) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within items, or the list lookup throws.
        val model: ChatUIModel = items[i]
        // Only text models carry a message id, so a button click on any other model sends a null
        // id.
        ChatMessageItem(
            modifier = Modifier,
            chatUIModel = model,
            onButtonClick = { button ->
                onAction(
                    ChatViewModel.Action.OnMessageButtonClick(
                        button,
                        (model as? ChatUIModel.ChatTextUIModel)?.idMessage
                    )
                )
            },
            onMessageClick = { message ->
                onAction(ChatViewModel.Action.OnMessageClick(message))
            }
        )
    }
}
