/*
 * Asks the workflow whether a registration step should be dispatched. If it should, the step, or
 * the workflow's replacement for it, goes to the callback with the isInitial flag.
 */
package draderel

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandlerInternal

class AccountRegistrationInitLambda(
    private val workflow: CustomFlowHandlerInternal,
    private val step: FlowStep,
    private val callback: (FlowStep, Boolean) -> Unit,
    private val isInitial: Boolean
) {
    suspend operator fun invoke(){
        val (updateTo, dispatchUpdate) = workflow.manageStepBeforeUpdate(step)
        if (dispatchUpdate) {
            // A null replacement means the original step is dispatched unchanged.
            val newStep = updateTo ?: step
            Logger.i("AccountRegistrationHandler", "init: ${newStep::class.java.name}")
            callback.invoke(newStep, isInitial)
        }
    }
}
