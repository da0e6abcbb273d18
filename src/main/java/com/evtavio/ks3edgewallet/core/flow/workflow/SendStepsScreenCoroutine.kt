/*
 * Reports a failed workflow response for the given send screen through the handler, creating a new
 * exception on each call.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import draderel.WorkflowResponseFailedException

class SendStepsScreenCoroutine(
    private val handler: CustomFlowHandlerInternal,
    private val screen: CustomFlowStep.SendSubmittedStepsScreen
) {

    fun execute() {
        handler.showSendingFailure(screen, WorkflowResponseFailedException())
    }
}
