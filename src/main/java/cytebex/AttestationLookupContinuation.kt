@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [StorageManager.storeAttestation]. */
class AttestationLookupContinuation(
    @JvmField val owner: StorageManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * Not read or written in this class.
     */
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * Low bits keep the state number; with the flag OR-ed in, state 1 reads as -2147483647.
     */
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored before re-entry so the call below can reach the resumed value through this
        // object.
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = owner.storeAttestation(null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
