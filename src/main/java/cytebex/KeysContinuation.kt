@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for createEdgeInstance; the fields keep its receiver, keys, salt, seed phrase and token
 * while suspended, which is why every argument passed on resume is null.
 */
class KeysContinuation(
    val manager: StorageManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var receiver: Any? = null
    var keys: Any? = null
    var salt: Any? = null
    var seedPhrase: Any? = null
    var token: Any? = null
    var response: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = manager.createEdgeInstance(
            state = null,
            salt = null,
            seedPhrase = null,
            tokenModel = null,
            p = this
        )
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
