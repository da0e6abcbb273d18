/*
 * Interaction for workflow responses that exposes availability through a named accessor.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message

class WorkflowResponseInteraction(
    message: Message,
) : BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageWorkflowResponseType
) {

    /**
     * Returns the base isAvailable flag, which the factory sets from its argument.
     */
    fun isWorkflowAvailable() = isAvailable

}
