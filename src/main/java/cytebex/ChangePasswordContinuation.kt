@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import com.evtavio.ks3common.error.KS3Exception
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for changePassword; body and token are kept here while suspended. A KS3Exception thrown on
 * resume escapes invokeSuspend, and COROUTINE_SUSPENDED is passed back unchanged.
 */
class ChangePasswordContinuation(
    val service: Ks3ApiClient,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var body: Any? = null
    var token: Any? = null
    var result: Any? = null
    var label = 0

    @Throws(KS3Exception::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = service.changePassword(
            body = null,
            token = null,
            p = this
        )
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
