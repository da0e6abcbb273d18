/*
 * Adds one custom flow step to the given workflow handler from inside a coroutine, so callers can
 * run it in any coroutine scope.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandlerInternal
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep

suspend fun customFlowStepCoroutine(workflow: CustomFlowHandlerInternal, step: CustomFlowStep) {
    val n = CustomFlowHandlerInternal.termsOfServiceTexts
    workflow.addStep(step)
}
