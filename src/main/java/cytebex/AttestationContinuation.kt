@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for StorageOperations.saveAttestation; storage, attestation, item and current persist
 * between suspensions, and the call is re-entered with null storage and attestation.
 */
class AttestationContinuation(continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var storage: Any? = null
    var attestation: Any? = null
    var item: Any? = null
    var current: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = StorageOperations.saveAttestation(
            storage = null,
            p = this,
            attestation = null
        )
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
