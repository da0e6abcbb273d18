/*
 * Steps the account creation flow back, and does nothing when no handler is set.
 */
package com.evtavio.holderservice

class AccountCreationFlowGoBack {
    fun execute() {
        EdgeWalletWrapper.accountCreationHandler?.moveBack()
    }
}
