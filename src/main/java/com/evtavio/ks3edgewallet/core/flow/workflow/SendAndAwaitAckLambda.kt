/*
 * Sends an attestation response built from the submitted steps to the sender of the current
 * workflow message, and registers a reply handler under the message thread id. If no response or
 * sender is available, it shows the sending-failure screen instead.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.didcomm.didcommx.Message
import draderel.MessageDispatcher
import draderel.MessageSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendAndAwaitAckLambda(
    private val controller: CustomFlowHandlerInternal,
    private val submittedScreen: CustomFlowStep.SendSubmittedStepsScreen
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Build attestation values from the submitted steps whose number is the step to be submitted
        val stepToBeSubmitted = submittedScreen.workflowStep.screens?.firstOrNull()?.stepToBeSubmitted
        val stepsForAttestation = controller.customFlow.submittedCustomFlowSteps
            .filterIsInstance<CustomFlowStep>()
            .filter { step ->
                step.stepNumber == stepToBeSubmitted
            }
        val responses = controller.buildWorkflowResponse(ArrayList(stepsForAttestation)) as? Message
        val senderDid = controller.workflowInteraction?.message?.from
        if (responses != null && senderDid != null) {
            // If storageManager is null the function returns here, so neither sending nor the
            // failure screen happens.
            MessageSender.getInstance(controller.storageManager ?: return).sendOnIoDispatcher(responses, senderDid)
            val txId = responses.thid.orEmpty()
            // A missing thid registers the handler under an empty key.
            MessageDispatcher.handlers[txId] = { HandleMessageCoroutine(controller, submittedScreen, it).execute() }
        } else {
            withContext(Dispatchers.Main) {
                SendStepsLambda(controller, submittedScreen)()
            }
        }
    }
}
