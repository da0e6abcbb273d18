@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for deleteConnectionsByNfid; nfid and cache are kept here across suspension. Delete and
 * fetch failures thrown during the resumed call escape invokeSuspend.
 */
class StringContinuation(
    val manager: StorageManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var nfid: Any? = null
    var cache: Any? = null
    var result: Any? = null
    var label = 0

    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        return manager.deleteConnectionsByNfid(null, this)
    }
}
