/*
 * Suspending wrapper that asks the handler to complete its workflow state.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

class ResumeFlowCoroutine(private val handler: CustomFlowHandlerInternal) {

    suspend fun execute() {
        handler.completeWorkflowState()
    }
}
