/*
 * Calls every account creation step listener with the given step, looping over a snapshot copy.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class AccountCreationFlowNotifyListeners(private val step: FlowStep) {
    fun execute() {
        // Because of the toList copy, a listener that adds or removes listeners during the loop
        // does not disturb this loop.
        EdgeWalletWrapper.AccountCreationFlow.stepChangeListeners.toList().forEach { it(step) }
    }
}
