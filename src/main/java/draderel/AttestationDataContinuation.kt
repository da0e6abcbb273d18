/*
 * Acts as the suspension frame for AttestationManager.getAttestationData: when resumed, it stores
 * the outcome and calls getAttestationData again with itself as the continuation, passing null as
 * the first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AttestationDataContinuation(
    private val attestationManager: AttestationManager,

    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedState: Any? = null
    var result: Any? = null
    var resumeFlags = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORs in the sign bit and keeps any lower bits already set.
        resumeFlags = resumeFlags or Int.MIN_VALUE
        return attestationManager.getAttestationData(null, this as Continuation<Unit>)
    }
}
