/*
 * Loads everything the interactions screen lists: it starts the chat reload, fetches workflows and
 * add-connection availability, and saves the workflows as the full list. It then copies the
 * workflows, the stored chats and the availability flag into the screen state.
 */
package com.evtavio.interactions.presentation.interactions

import kotlinx.coroutines.flow.update

internal class InteractionsLoader(
    private val viewModel: InteractionsViewModel
){

    suspend fun load() {
        viewModel.loadConnections()
        val workflows = viewModel.getActiveWorkflowsUseCase()
        val addNewConnectionAvailable = viewModel.getAddNewConnectionAvailableUseCase()
        viewModel._allActiveWorkflows.update { workflows }
        viewModel._state.update {
            it.copy(
                activeWorkflows = viewModel._allActiveWorkflows.value,
                chats = viewModel._allChats.value,
                isAddConnectionsAvailable = addNewConnectionAvailable,
            )
        }
    }
}
