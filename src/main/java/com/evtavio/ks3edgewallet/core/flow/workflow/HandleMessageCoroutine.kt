package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandleMessageCoroutine(
    private val handler: CustomFlowHandlerInternal,
    private val screen: CustomFlowStep.SendSubmittedStepsScreen,
    private val message: Message
) {

    suspend fun execute() {
        // Only a workflow-response-ack is accepted. Any other type is reported as a sending failure
        // on the Main dispatcher.
        when (DidCommMessageType.toDidCommMessageType(message.type)) {
            DidCommMessageType.DIDCommMessageWorkflowResponseAckType -> {
                // Sorted keys give the same string for the same message content, whatever the
                // field order. The message's DIDComm JSON, which getAttachmentJson parses back.
                val messageJson = message.toJSONObject().convertToSortedJsonString()
                handler.handleStep(screen.copy(ackMessageSubmission = messageJson))
            }
            else -> withContext(Dispatchers.Main) { SendStepsScreenCoroutine(handler, screen).execute() }
        }
    }
}
