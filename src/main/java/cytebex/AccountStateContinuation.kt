@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for StorageOperations.updateAccountCreationState; cache, state, current and updated are
 * kept here between suspensions, and the call is re-entered with nulls when resumed.
 */
class AccountStateContinuation(continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var cache: Any? = null
    var state: Any? = null
    var storage: Any? = null
    var current: Any? = null
    var updated: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        val outcome = StorageOperations.updateAccountCreationState(
            state = null,
            cache = null, p = this
        )
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // boxes the raw value again; a wrapped failure stays a failure
        return Result.success(outcome)
    }
}
