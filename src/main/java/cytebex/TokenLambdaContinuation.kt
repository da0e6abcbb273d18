@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for performWithTokenRefresh; token, action and response persist here, and its result is
 * returned as is, without Result boxing.
 */
class TokenLambdaContinuation(
    val service: Ks3ApiClient,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var token: Any? = null
    var action: Any? = null
    var response: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        return service.performWithTokenRefresh(
            token = null,
            flow = null,
            p = this
        )
    }
}
