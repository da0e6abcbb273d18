package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class LoginNotifyListenersTask(private val step: FlowStep) {

    fun run() {
        // Passes step to each listener (on a copy: a listener detaches itself on success) without changing currentStep.
        EdgeWalletWrapper.LoginFlow.stepChangeListeners.toList().forEach { listener ->
            listener(step)
        }
    }
}
