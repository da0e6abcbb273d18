/*
 * Sends the workflow response built from the collected steps to the sender of the handler's
 * current interaction message, then reports the result on the main dispatcher. If no response or
 * sender exists, it shows a sending failure on the response screen and stops. If the send fails,
 * it logs the error and runs SendResponseLambda. If the send succeeds, it completes the workflow
 * state when the response screen is the last step, then runs ShowSuccessLambda.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.didcomm.didcommx.Message
import draderel.MessageSender
import draderel.WorkflowResponseFailedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendingWorkflowResponseLambda(private val handler: CustomFlowHandlerInternal, private val messages: ArrayList<CustomFlowStep>, private val responseScreen: CustomFlowStep.SendingWorkflowResponseScreen) {
    suspend operator fun invoke() {
        val reply = handler.buildWorkflowResponse(messages)
        val replyTo = handler.workflowInteraction?.message?.from
        if (reply == null || replyTo == null) {
            Logger.e("CustomFlowHandlerInternal", "onSendingWorkflowResponse: no message")
            withContext(Dispatchers.Main) {
                handler.showSendingFailure(
                    responseScreen,
                    WorkflowResponseFailedException()
                )
            }
            return
        }

        // A null storageManager makes invoke return silently, with no screen update.
        MessageSender.getInstance(handler.storageManager ?: return).sendOnIoDispatcher(
            message = reply as Message,
            recipient = replyTo,
        ).onFailure {
            // Logs the KS3Exception form of the cause, falling back to a new
            // WorkflowResponseFailedException.
            Logger.e(
                KS3Exception.getKS3Exception(it)
                    ?: WorkflowResponseFailedException()
            )
            withContext(Dispatchers.Main) {
                SendResponseLambda(handler, responseScreen)()
            }
            // This is a non-local return from invoke, so nothing after the send chain runs on
            // failure.
            return
        }.onSuccess {
            // The workflow state is completed off the main dispatcher, before the success screen
            // is shown.
            if (handler.customFlow.isLastStep(responseScreen)) {
                handler.completeWorkflowState()
            }
            withContext(Dispatchers.Main) {
                ShowSuccessLambda(handler, responseScreen)()
            }
        }
    }
}
