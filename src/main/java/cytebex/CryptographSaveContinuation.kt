@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for saveCryptograph_0E7RQCE; receiver and cryptograph survive suspension here. Both
 * arguments are null on resume because the function reads its state from this object.
 */
class CryptographSaveContinuation(
    val storageManager: KS3StorageManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var receiver: Any? = null
    var cryptograph: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = storageManager.saveCryptograph_0E7RQCE(null, null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
