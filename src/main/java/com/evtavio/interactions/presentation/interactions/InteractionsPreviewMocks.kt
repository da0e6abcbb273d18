package com.evtavio.interactions.presentation.interactions

import com.evtavio.ui.components.chat.list.ChatListUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel

// Sample content for the interactions screen previews.
internal val interactionsMockOneWorkflowState: List<WorkflowUIModel> = listOf(WorkflowUIModel.demo1)

internal val interactionsMockTwoWorkflowState: List<WorkflowUIModel> =
    listOf(WorkflowUIModel.demo1, WorkflowUIModel.demo1.copy(id = "2"))

internal val interactionsMockChats: List<ChatListUIModel> = listOf(ChatListUIModel.demo1, ChatListUIModel.demo2)
