/*
 * Submits a step to the login handler, if one is set.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

class LoginSubmitTask(private val step: FlowStep) {

    fun run()
    {
        EdgeWalletWrapper.loginHandler?.submit(step)
    }
}
