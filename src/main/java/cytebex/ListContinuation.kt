@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for saveCryptoKeys; iterator, current, key and count let the loop continue at the same
 * element after each suspension.
 */
class ListContinuation(
    val manager: StorageManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var items: Any? = null
    var cache: StorageCache? = null
    var collected: Any? = null
    var iterator: Iterator<Any?>? = null
    var current: Any? = null
    var key: Any? = null
    var count = 0
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        return manager.saveCryptoKeys(null, this)
    }
}
