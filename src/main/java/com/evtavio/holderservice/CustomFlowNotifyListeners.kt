/*
 * Calls each custom flow step listener with the given step, iterating the live collection
 * directly.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class CustomFlowNotifyListeners(private val step: FlowStep) {
    fun execute() {
        EdgeWalletWrapper.CustomFlow.stepChangeListeners.forEach { it.invoke(step) }
    }
}
