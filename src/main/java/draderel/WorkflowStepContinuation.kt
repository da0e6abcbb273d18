package draderel

import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandler2

/**
 * Delegates to manageStepBeforeUpdate, always passing null as its only argument.
 */
suspend fun workflowStepContinuation(owner: CustomFlowHandler2) =
    owner.manageStepBeforeUpdate(null)
