/*
 * Reports a failed workflow response for its sending screen by giving the controller a new
 * WorkflowResponseFailedException.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import draderel.WorkflowResponseFailedException

internal class SendResponseLambda(
    private val controller: CustomFlowHandlerInternal,
    private val screen: CustomFlowStep.SendingWorkflowResponseScreen
) {
    suspend operator fun invoke() {
        controller.showSendingFailure(screen, WorkflowResponseFailedException())
    }
}
