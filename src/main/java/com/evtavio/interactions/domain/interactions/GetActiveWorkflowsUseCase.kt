/*
 * Builds the list of active workflows for display, in the reverse of storage order. Each active
 * workflow request is matched to an available request message by the workflowId in that message's
 * body. The message's sender NFID becomes the workflow's sender. When a stored connection has that
 * NFID, its unread count is attached.
 */
package com.evtavio.interactions.domain.interactions

import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.domain.mappers.toUIModel
import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import com.evtavio.ui.components.workflow.WorkflowUIModel

import javax.inject.Inject

class GetActiveWorkflowsUseCase @Inject constructor() {

    suspend operator fun invoke(): List<WorkflowUIModel> {
        val list = arrayListOf<WorkflowUIModel>()
        val allRequestMessages = EdgeWalletWrapper.Storage.messages.filterIsInstance<WorkflowRequestInteraction>()
        val allRequestsAvailable = allRequestMessages.filter { it.isAvailable }
        val connections = EdgeWalletWrapper.Storage.connections
        // A failure on one workflow is logged and that workflow is skipped, so the others still
        // appear.
        EdgeWalletWrapper.Storage.activeWorkflowRequests.reversed().forEach {
            try {
                val requestInteraction = allRequestsAvailable
                    .firstOrNull { message -> message.message.body["workflowId"] == it.workflowId }
                val senderNFID = requestInteraction?.message?.from
                // A workflow is left out when it has no matching available request message or no
                // sender. A sender with no stored connection gets an unread count of 0.
                if (it != null && senderNFID != null) {
                    val connectionAssociated = connections.firstOrNull { connection -> connection.nfidData.value == senderNFID }
                    list.add(
                        it.toUIModel(
                            senderNFID,
                            if (connectionAssociated != null) EdgeWalletWrapper.Storage.getUnreadMessagesCount(connectionAssociated) else 0
                        )
                    )
                }
            } catch (ex: Exception) {
                Logger.e("Failed to parse workflow: ${ex.stackTraceToString()}")
            }
        }
        return list
    }
}
