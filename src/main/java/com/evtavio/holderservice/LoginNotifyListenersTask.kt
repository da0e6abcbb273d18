package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class LoginNotifyListenersTask(private val step: FlowStep) {

    fun run() {
        // Passes step to each listener without changing currentStep.
        EdgeWalletWrapper.LoginFlow.stepChangeListeners.forEach { listener ->
            listener(step)
        }
    }
}
