@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package cytebex

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [KS3StorageManager.updateAttestation_gIAlu_s]. */
class UpdateAttestationContinuation(
    @JvmField val manager: KS3StorageManager,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Must precede the call, because the method re-entered below sees the resumed value only
        // through this object.
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = manager.updateAttestation_gIAlu_s(null, this)
        // A repeated suspension returns the marker unchanged, leaving this object to be resumed
        // again later.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
