/*
 * Reports a failed step submission for its screen by giving the controller a new
 * WorkflowResponseFailedException.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import draderel.WorkflowResponseFailedException

internal class SendStepsLambda(
    private val controller: CustomFlowHandlerInternal,
    private val screen: CustomFlowStep.SendSubmittedStepsScreen
) {
    suspend operator fun invoke() {
        controller.showSendingFailure(screen, WorkflowResponseFailedException())
    }
}
