/*
 * Calls each delete account flow step listener with the given step, in collection order.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class DeleteAccountFlowNotifyListeners(private val step: FlowStep) {
    fun execute() {
        EdgeWalletWrapper.DeleteAccountFlow.stepChangeListeners.forEach { it.invoke(step) }
    }
}
