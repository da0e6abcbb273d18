/*
 * Submits a sign-in step to the sign-in handler, if one is set.
 */
package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep

class SignInSubmitTask(private val step: SignInStep) {
    fun run()
    {
        EdgeWalletWrapper.signInHandler?.submit(step)
    }
}
