/*
 * Submits an account registration step through the handler if one is set. Any KS3Exception is
 * logged rather than rethrown.
 */
package com.evtavio.holderservice

import com.evtavio.common.utils.Logger
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep

class AccountCreationFlowSubmit(private val step: AccountRegistrationStep) {
    fun execute() {
        try {
            EdgeWalletWrapper.accountCreationHandler?.submit(step)
        } catch (e: KS3Exception) {
            Logger.e("Fail submit flow ${e.message}")
        }
    }
}
