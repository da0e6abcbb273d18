@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [StorageManager.loadAttestations]. */
class AttestationNoArgContinuation(
    @JvmField val owner: StorageManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    /**
     * The state number is in the low bits; flagged state 2 reads -2147483646.
     */
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        // No argument but this object, which holds any state kept across suspensions.
        val outcome = owner.loadAttestations(this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
