/*
 * Makes a step the current account creation step and keeps the old one as previousStep. It then
 * notifies listeners, and finally the caller, along with the back-navigation flag.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class AccountCreationFlowStartFlow(
    private val step: FlowStep,
    private val onStepChange: (FlowStep, Boolean) -> Unit,
    private val isBackNavigation: Boolean
) {
    fun execute() {
        // This must run before currentStep is overwritten, or previousStep would hold the new
        // step.
        EdgeWalletWrapper.AccountCreationFlow.previousStep = EdgeWalletWrapper.AccountCreationFlow.currentStep
        EdgeWalletWrapper.AccountCreationFlow.currentStep = step
        EdgeWalletWrapper.AccountCreationFlow.notifyListeners(step)
        onStepChange(step, isBackNavigation)
    }
}
