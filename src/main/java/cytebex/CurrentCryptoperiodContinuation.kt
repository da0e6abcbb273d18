@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import com.evtavio.ks3common.error.KS3Exception
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [Ks3ApiClient.getCurrentCryptoperiod]. */
class CurrentCryptoperiodContinuation(
    @JvmField val owner: Ks3ApiClient,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    /**
     * Declares KS3Exception for Java callers; it does not change what Kotlin code must catch.
     */
    @Throws(KS3Exception::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = owner.getCurrentCryptoperiod(null, this)
        // Suspending again hands the marker straight back; otherwise the value is wrapped as a
        // success.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
