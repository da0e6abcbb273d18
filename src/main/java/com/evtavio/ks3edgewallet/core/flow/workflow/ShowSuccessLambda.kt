/*
 * Moves the custom flow to a success screen that keeps the workflow step and step number of the
 * sending-response screen.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

internal class ShowSuccessLambda(
    private val controller: CustomFlowHandlerInternal,
    private val screen: CustomFlowStep.SendingWorkflowResponseScreen
) {
    suspend operator fun invoke() {
        controller.customFlow.show(
            CustomFlowStep.SuccessScreen(
                workflowStep = screen.workflowStep,
                stepNumber = screen.stepNumber
            )
        )
    }
}
