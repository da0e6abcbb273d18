/*
 * Interaction for workflow request messages that exposes the body decoded as a WorkflowRequest.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.models.workflow.WorkflowRequest

class WorkflowRequestInteraction(
    message: Message,
): BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageWorkflowRequestType
) {

    /**
     * The body is decoded again on every read. Any exception is printed and gives null, so callers
     * must handle null for both missing and bad bodies.
     */
    val workflowRequest: WorkflowRequest?
        get() = try {
            message.body.convertObjectToJsonObject().convertToModel(WorkflowRequest::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
