@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [Ks3ApiClient.getSteward]. */
class OrgTokenCallContinuation(
    @JvmField val owner: Ks3ApiClient,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    @JvmField var savedLocal1: Any? = null
    @JvmField var savedLocal2: Any? = null
    @JvmField var savedLocal3: Any? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * The state number lives in the low bits; state 2 with the flag set reads -2147483646.
     */
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        // All three arguments go in as null, so anything needed after resuming must sit in this
        // object's fields.
        val outcome = owner.getSteward(null, null, null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
