/*
 * Submits a step to the delete-account flow, if one exists.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class DeleteAccountSubmitTask(private val step: FlowStep) {
    fun run() {
        EdgeWalletWrapper.deleteAccountFlow?.submit(step)
    }

}
