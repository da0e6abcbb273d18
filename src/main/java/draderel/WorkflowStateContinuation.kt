/*
 * Acts as the suspension frame for LoginManager.checkPossibleLogin: invokeSuspend stores the
 * resume result, sets the sign bit of resumeFlags and calls checkPossibleLogin with this same
 * object, so that call can read state, savedValue and result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WorkflowStateContinuation(
    private val workflow: LoginManager,

    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var state: WorkflowState2?= null
    var savedValue: Any? = null
    var result: Any? = null
    var resumeFlags = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeFlags = resumeFlags or Int.MIN_VALUE
        return workflow.checkPossibleLogin(this)
    }
}
