/*
 * Lists the PID request workflows: available WorkflowRequestInteraction messages whose request
 * carries the "pid_request" tag are mapped to UI models, each carrying the unread count of the
 * connection that sent it.
 */
package com.evtavio.interactions.domain.interactions

import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.mappers.toUIModel
import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import com.evtavio.ui.components.workflow.WorkflowUIModel
import javax.inject.Inject

class GetPIDWorkflowsUseCase @Inject constructor(
) {

    operator fun invoke(): List<WorkflowUIModel> {
        val result = mutableListOf<WorkflowUIModel>()
        val workflowRequests = EdgeWalletWrapper.Storage.getMessages()
            .filterIsInstance<WorkflowRequestInteraction>()
            .filter { it.isAvailable }
            .toList()
        val conversations = EdgeWalletWrapper.Storage.getConnections()

        for (wrInteraction in workflowRequests) {
            val workflowRequest = wrInteraction.workflowRequest
            val fromUid = wrInteraction.message.from
            // Requests without a workflow request or without a sender are skipped silently.
            if (workflowRequest != null && fromUid != null) {
                if (workflowRequest.tags?.contains("pid_request") == true) {
                    // The sender is matched to a connection by nfid value; with no match the
                    // unread count is 0.
                    val unreadCount = conversations.find { it.nfidData.value == fromUid }?.let { conversation ->
                        EdgeWalletWrapper.Storage.getUnreadMessagesCount(conversation)
                    } ?: 0
                    result.add(workflowRequest.toUIModel(fromUid, unreadCount))
                }
            }
        }

        return result
    }
}
