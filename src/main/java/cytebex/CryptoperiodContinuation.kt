@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [Ks3ApiClient.getCryptoperiod]. */
class CryptoperiodContinuation(
    @JvmField val owner: Ks3ApiClient,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = owner.getCryptoperiod(null, this)
        // A fresh suspension returns the marker so the caller stops; this object is resumed again
        // later.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // Any finished value, even null, is wrapped as a success.
        return Result.success(outcome)
    }
}
