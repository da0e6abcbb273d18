/*
 * Acts as the suspension frame for LoginManager.verifyLoginAllowed: on resume it records the
 * result, sets the sign bit of resumeFlags and re-enters verifyLoginAllowed, passing the owning
 * LoginManager explicitly along with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WorkflowContinuation2(
    private val owner: LoginManager,

    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var resumeFlags = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeFlags = resumeFlags or Int.MIN_VALUE
        return LoginManager.verifyLoginAllowed(owner, this as Continuation<Unit>)
    }
}
