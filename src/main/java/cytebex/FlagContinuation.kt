@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for updateUserModel; path and value are restored from here on resume, so both are null on
 * re-entry. forcePrivate is passed as false on every re-entry.
 */
class FlagContinuation(
    val service: Ks3ApiClient,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var path: Any? = null
    var value: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = service.updateUserModel(
            path = null,
            value = null,
            forcePrivate = false,
            p = this
        )
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
