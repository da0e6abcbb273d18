package draderel

import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandler2
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep

suspend fun customFlowStepCoroutine(workflow: CustomFlowHandler2, step: CustomFlowStep) {
    val n = CustomFlowHandler2.termsOfServiceTexts
    // Appends the given step to the workflow through the handler's addStep.
    workflow.addStep(step)
}
