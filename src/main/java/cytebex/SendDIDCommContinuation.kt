/*
 * Resumes SendOnIoBlock.saveMessage after a suspension: it stores the resumed result, sets the top
 * bit of label and calls saveMessage again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SendDIDCommContinuation(impl: ContinuationImpl) : ContinuationImpl(impl) {
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        val topResult = label or Integer.MIN_VALUE

        this.label = topResult
        val call = SendOnIoBlock.saveMessage(null, null, this)

        // A COROUTINE_SUSPENDED marker is returned unchanged so the caller stays suspended; any
        // other value is wrapped in Result.success.
        return when {
            call === COROUTINE_SUSPENDED -> call
            else -> {
                Result.success(call)
            }

        }
    }
}
