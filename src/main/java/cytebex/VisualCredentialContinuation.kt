@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for sendCredentialToCloud; the credential is kept here between suspensions and the call is
 * re-entered with a null argument on resume.
 */
class VisualCredentialContinuation(
    val manager: StorageManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var receiver: Any? = null
    var credential: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = manager.sendCredentialToCloud(null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
