@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package evdeza

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the locals of saveStorageItems across suspension, so list, mutex and index are restored
 * from here when the call resumes.
 */
class ListSaveContinuation(
    val storage: WalletStorage,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var list: Any? = null
    var mutex: Mutex? = null
    var index = 0
    var result: Any? = null
    var state = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        state = state or Int.MIN_VALUE
        return storage.saveStorageItems(null, this)
    }
}
