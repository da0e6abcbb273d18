@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package cytebex

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [KS3StorageManager.updateBiometricsInCloud_gIAlu_s]. */
class UpdateBiometricsInCloudContinuation(
    @JvmField val manager: KS3StorageManager,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Must come before the call below, which can only see the resumed value through this
        // object.
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = manager.updateBiometricsInCloud_gIAlu_s(null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            // Returning the marker again means this object will be resumed once more.
            return outcome
        }
        return Result.success(outcome)
    }
}
