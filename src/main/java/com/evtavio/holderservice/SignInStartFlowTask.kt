package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class SignInStartFlowTask(
    private val step: FlowStep,
    private val onStepChange: (step: FlowStep, isNavigateBack: Boolean) -> Unit,
    private val isNavigateBack: Boolean
) {
    fun run() {
        // Save the old step before overwriting it; onStepChange runs after the
        // listeners and receives isNavigateBack unchanged.
        EdgeWalletWrapper.SignInFlow.previousStep = EdgeWalletWrapper.SignInFlow.currentStep
        EdgeWalletWrapper.SignInFlow.currentStep = step
        EdgeWalletWrapper.SignInFlow.notifyListeners(step)
        onStepChange(step, isNavigateBack)
    }
}
