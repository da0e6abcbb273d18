/*
 * Submits a custom flow step, and does nothing when no handler is set.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class CustomFlowSubmit(private val step: FlowStep) {
    fun execute() {
        EdgeWalletWrapper.customFlowHandler?.submit(step)
    }
}
