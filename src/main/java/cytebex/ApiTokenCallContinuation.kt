@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [StorageManager.fetchCryptographs]. */
class ApiTokenCallContinuation(
    @JvmField val owner: StorageManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * Low bits hold the state; state 2 with the high bit set reads -2147483646.
     */
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        // A null argument, so state after resuming must come from this object.
        val outcome = owner.fetchCryptographs(null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
