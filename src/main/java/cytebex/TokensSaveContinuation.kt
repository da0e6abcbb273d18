@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for StorageOperations.saveTokens; its result is returned as is, unlike the sibling frames
 * that box the outcome in Result.success.
 */
class TokensSaveContinuation(continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var storage: Any? = null
    var tokens: Any? = null
    var item: Any? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        return StorageOperations.saveTokens(
            storage = null,
            tokens = null,
            p = this
        )
    }
}
