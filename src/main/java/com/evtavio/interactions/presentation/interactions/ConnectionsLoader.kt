/*
 * Reloads the chat list into the view model: the fetched chats become the stored full list and are
 * copied unchanged into the screen state.
 */
package com.evtavio.interactions.presentation.interactions

import kotlinx.coroutines.flow.update

internal class ConnectionsLoader(
    private val viewModel: InteractionsViewModel
){

    suspend fun load() {
        val chats = viewModel.getChatsUseCase()
        viewModel._allChats.update { chats }
        viewModel._state.update {
            it.copy(
                chats = viewModel._allChats.value,
            )
        }
    }
}
