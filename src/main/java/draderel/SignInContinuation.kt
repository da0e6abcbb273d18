/*
 * Acts as the suspension frame for SignInController.notifyKeysUpdated: it records the resume
 * result, sets the sign bit of resumeFlags and calls notifyKeysUpdated again with itself, passing
 * null as the first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import com.evtavio.ks3edgewallet.core.flow.signin.SignInController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SignInContinuation(
    private val signInStep: SignInController,

    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * These two slots hold values kept across the suspension; invokeSuspend leaves them untouched.
     */
    var firstArg:Any? = null
    var secondArg:Any? = null
    var result: Any? = null
    var resumeFlags = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeFlags = resumeFlags or Int.MIN_VALUE

        return signInStep.notifyKeysUpdated(null, this as Continuation<Unit>)
    }
}
