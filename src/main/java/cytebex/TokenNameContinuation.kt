@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for getDidDocument; token and name are restored from these fields on resume, so both
 * arguments can be null when the call is re-entered.
 */
class TokenNameContinuation(
    val service: Ks3ApiClient,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var token: Any? = null
    var name: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = service.getDidDocument(
            token = null, name = null, p = this
        )
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
