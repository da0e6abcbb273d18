/*
 * Filters already loaded workflow and chat lists by a case-insensitive substring match, without
 * reading storage.
 */
package com.evtavio.interactions.domain.interactions

import com.evtavio.ui.components.chat.list.ChatListUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel
import javax.inject.Inject

class SearchInteractionsUseCase @Inject constructor(
) {

    operator fun invoke(
        allWorkflowsList: List<WorkflowUIModel>,
        allChatsLis: List<ChatListUIModel>,
        query: String
    ): SearchInteractionsResult {
        // An empty or whitespace-only query returns both input lists unchanged.
        if (query.isBlank()) {
            return SearchInteractionsResult(allWorkflowsList, allChatsLis)
        }

        // A workflow matches on its name, description, organization name or any tag; for example,
        // query "bank" matches organization "MyBank".
        val filteredWorkflows = allWorkflowsList.filter { workflow ->
            workflow.name.contains(query, ignoreCase = true) ||
                    workflow.description.contains(query, ignoreCase = true) ||
                    workflow.branding.organizationName.contains(query, ignoreCase = true) ||
                    workflow.tags.any { it.contains(query, ignoreCase = true) }
        }

        // A null name or preview never matches, so a chat with neither is dropped by any non-blank
        // query.
        val filteredChats = allChatsLis.filter { chat ->
            chat.name?.contains(query, ignoreCase = true) == true ||
                    chat.lastMessagePreview?.contains(query, ignoreCase = true) == true
        }

        return SearchInteractionsResult(
            workflows = filteredWorkflows,
            chats = filteredChats
        )
    }
}
