package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class LoginStartFlowTask(
    private val step: FlowStep,
    private val onStepChange: (step: FlowStep, isNavigateBack: Boolean) -> Unit,
    private val isNavigateBack: Boolean
) {

    fun run() {
        // Save the old step before overwriting it; onStepChange runs after the
        // listeners and receives isNavigateBack unchanged.
        EdgeWalletWrapper.LoginFlow.previousStep = EdgeWalletWrapper.LoginFlow.currentStep
        EdgeWalletWrapper.LoginFlow.currentStep = step
        EdgeWalletWrapper.LoginFlow.notifyListeners(step)
        onStepChange(step, isNavigateBack)
    }


}
