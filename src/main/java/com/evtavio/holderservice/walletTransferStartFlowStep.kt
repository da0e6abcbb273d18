package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

/**
 * Starts a new wallet transfer flow step.
 *
 * @param step The target [FlowStep] to start.
 */
suspend fun walletTransferStartFlowStep(step: FlowStep, onStepChange: (FlowStep) -> Unit) {
    // Read currentStep before reassigning it, or previousStep would equal step.
    EdgeWalletWrapper.WalletTransfer.previousStep = EdgeWalletWrapper.WalletTransfer.currentStep
    EdgeWalletWrapper.WalletTransfer.currentStep = step
    // The caller's callback runs before registered listeners.
    onStepChange(step)
    EdgeWalletWrapper.WalletTransfer.notifyListeners(step)
}
