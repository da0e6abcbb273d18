/*
 * Decides whether the screen has nothing to show: true only when there are neither workflows nor
 * chats.
 */
package com.evtavio.interactions.presentation.interactions

import com.evtavio.ui.components.chat.list.ChatListUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel

internal class ContentEmptyCheck {

    operator fun invoke(workflows: List<WorkflowUIModel>, chats: List<ChatListUIModel>): Boolean {
        return (workflows.isEmpty() && chats.isEmpty())
    }
}
