/*
 * Moves the shared delete-account flow state to the given step, then notifies its listeners and
 * the caller's callback.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class DeleteAccountStartFlowTask(private val step: FlowStep, private val onStepChange: (step: FlowStep) -> Unit) {

    fun run() {
        // Save the old step before overwriting currentStep.
        EdgeWalletWrapper.DeleteAccountFlow.previousStep = EdgeWalletWrapper.DeleteAccountFlow.currentStep
        EdgeWalletWrapper.DeleteAccountFlow.currentStep = step
        EdgeWalletWrapper.DeleteAccountFlow.notifyListeners(step)
        onStepChange(step)
    }


}
