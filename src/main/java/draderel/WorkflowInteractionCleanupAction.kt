/*
 * Retires one workflow's stored request: the first WorkflowRequestInteraction whose message body
 * names workflowId is marked unavailable and saved, then its matching workflow states are removed.
 * If no request matches, nothing changes, not even the states.
 */
package draderel

import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import com.evtavio.ks3edgewallet.core.KS3Core

class WorkflowInteractionCleanupAction (private val core: KS3Core, private val workflowId: String) {

    suspend fun run() {
        core.storageManager.getMessages().filterIsInstance<WorkflowRequestInteraction>()
            .firstOrNull { it.message.body["workflowId"] == workflowId }?.let { foundWorkflowRequest ->
                foundWorkflowRequest.isAvailable = false
                core.storageManager.updateInteraction(foundWorkflowRequest)
                // remove the workflow states belonging to this workflow or to the request's message thread
                val workflowStates = core.storageManager.getWorkflowsState().filter {
                    it.workflowId == workflowId || it.requestDIDCommMessageThid == foundWorkflowRequest.message.thid
                }
                // All matching states are removed in a single call; the list may be empty.
                core.storageManager.removeWorkflowState(workflowStateList = workflowStates)
            }
    }
}
