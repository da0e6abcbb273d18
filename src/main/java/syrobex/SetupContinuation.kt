/*
 * Resumes a suspended KS3WalletManager.setup call by storing the resumed result and setting the
 * top bit of label. It then passes itself back into setup and returns setup's value unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package syrobex

import com.evtavio.ks3edgewallet.wallet_manager.KS3WalletManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SetupContinuation(
    private val walletManager: KS3WalletManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return walletManager.setup(this)
    }
}
