package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

/**
 * Starts a new wallet set up flow step.
 *
 * @param step The target [FlowStep] to start.
 */
suspend fun walletSetupStartFlowStep(step: FlowStep, onStepChange: (FlowStep) -> Unit) {
    // Read currentStep before reassigning it, or previousStep would equal step.
    EdgeWalletWrapper.WalletSetupFlow.previousStep = EdgeWalletWrapper.WalletSetupFlow.currentStep
    EdgeWalletWrapper.WalletSetupFlow.currentStep = step
    // The caller's callback runs before registered listeners.
    onStepChange(step)
    EdgeWalletWrapper.WalletSetupFlow.notifyListeners(step)
}
