/*
 * Holds the workflows and chats left after one search, returned together by the search.
 */
package com.evtavio.interactions.domain.interactions

import com.evtavio.ui.components.chat.list.ChatListUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel

data class SearchInteractionsResult(
    val workflows: List<WorkflowUIModel>,
    val chats: List<ChatListUIModel>
)
