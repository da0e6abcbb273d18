/*
 * Asks the login handler to move back; does nothing without a handler.
 */
package com.evtavio.holderservice

class LoginGoBackTask {
    fun run()
    {
        EdgeWalletWrapper.loginHandler?.moveBack()
    }
}
