@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package cytebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [StorageManager.updateUserModel]. */
class NfidUserModelCallContinuation(
    @JvmField val owner: StorageManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    @JvmField var savedLocal1: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored first; the re-entered method sees the resumed value, success or failure, only
        // through here.
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = owner.updateUserModel(null, null, this)
        // A further suspension returns the marker unchanged so the caller unwinds.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
