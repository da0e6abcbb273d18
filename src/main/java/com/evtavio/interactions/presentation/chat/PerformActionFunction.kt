/*
 * Forwards each chat action to the given ChatViewModel's perform method.
 */
package com.evtavio.interactions.presentation.chat

internal class PerformActionFunction(
    private val receiver: ChatViewModel
) : (ChatViewModel.Action) -> Unit {
    override fun invoke(action: ChatViewModel.Action) = receiver.perform(action)
}
