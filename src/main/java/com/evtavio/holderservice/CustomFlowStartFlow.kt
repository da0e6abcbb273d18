/*
 * Makes a step current in the custom flow and saves the prior one as previousStep. It then
 * notifies listeners before the caller's onStepChange runs.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class CustomFlowStartFlow(
    private val step: FlowStep,
    private val onStepChange: (FlowStep) -> Unit
) {
    fun execute() {
        EdgeWalletWrapper.CustomFlow.previousStep = EdgeWalletWrapper.CustomFlow.currentStep
        EdgeWalletWrapper.CustomFlow.currentStep = step
        EdgeWalletWrapper.CustomFlow.notifyListeners(step)
        onStepChange(step)
    }
}
