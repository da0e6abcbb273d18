/*
 * Reacts to one-time events from the chat: a close event clears the view model and then dismisses
 * the chat.
 */
package com.evtavio.interactions.presentation.chat

import com.evtavio.common.model.OneTimeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CloseChatCollector(
    private val viewModel: ChatViewModel,
    private val onDismiss: () -> Unit
) : FlowCollector<OneTimeEvent> {
    override suspend fun emit(value: OneTimeEvent) {
        // Other event types are ignored.
        if (value is ChatViewModel.CloseChatEvent) {
            viewModel.perform(ChatViewModel.Action.Clear)
            onDismiss()
        }
    }
}
