@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [StorageManager.updateAttestationInCloud]. */
class AttestationSaveContinuation(
    @JvmField val owner: StorageManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * Five saved slots, none of them used inside this class.
     */
    @JvmField var savedLocal0: Any? = null
    @JvmField var savedLocal1: Any? = null
    @JvmField var savedLocal2: Any? = null
    @JvmField var savedLocal3: Any? = null
    @JvmField var savedLocal4: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Saved first, since the re-entered method reaches the resumed value or failure only
        // through this object.
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = owner.updateAttestationInCloud(null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
