@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for saveAttestationInCloud_gIAlu_s; on resume it re-enters that function with a null
 * argument, and the function reads its state from this object.
 */
class AttestationCloudSaveContinuation(
    val storageManager: KS3StorageManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var attestation: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = storageManager.saveAttestationInCloud_gIAlu_s(null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
