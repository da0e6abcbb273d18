package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class SignInNotifyListenersTask(private val step: FlowStep) {
    fun run() {
        // Passes step to each listener without changing currentStep. Iterates a copy, so a listener may remove itself.
        EdgeWalletWrapper.SignInFlow.stepChangeListeners.toList().forEach { listener ->
            listener(step)
        }
    }
}
