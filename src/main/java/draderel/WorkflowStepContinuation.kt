/*
 * Calls the handler's manageStepBeforeUpdate with null and returns its result.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandlerInternal

suspend fun workflowStepContinuation(owner: CustomFlowHandlerInternal) =
    owner.manageStepBeforeUpdate(null)
