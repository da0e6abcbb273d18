/*
 * Sends a PID request to the given issuer through the shared core, then shows either the PID
 * success step or an error step on the set-up flow.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_set_up

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3edgewallet.core.KS3Core

class RequestPidCoroutine(private val flow: WalletSetUpHandlerInternal, private val issuer: CredentialIssuer) {

    suspend fun requestPid() {
        try {
            val ks3Core = KS3Core.getInstance(flow.applicationContext)
            ks3Core.sendRequestPidMessage(pidIssuer = issuer)
            flow.walletSetUpFlow.show(com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep.SuccessWithPID)
        } catch (e: KS3Exception) {
          // Only KS3Exception is caught here; any other exception propagates to the suspend
          // caller.
          flow.walletSetUpFlow.show(com.evtavio.ks3edgewallet.core.flow.Error(e))
        }
    }
}
