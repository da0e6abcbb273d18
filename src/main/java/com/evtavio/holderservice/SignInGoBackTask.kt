/*
 * Asks the sign-in handler to move back; does nothing without a handler.
 */
package com.evtavio.holderservice

class SignInGoBackTask {
    fun run()
    {
        EdgeWalletWrapper.signInHandler?.moveBack()
    }
}
