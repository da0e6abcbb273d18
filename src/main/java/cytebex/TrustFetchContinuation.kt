@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for StorageOperations.saveTrust, resumed with null storage and trust. Its delete or fetch
 * failures propagate out of invokeSuspend, as the Throws declaration records.
 */
class TrustFetchContinuation(continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var storage: Any? = null
    var trust: Any? = null
    var item: Any? = null
    var result: Any? = null
    var label = 0

    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks the call as a resumption
        label = label or Int.MIN_VALUE
        return StorageOperations.saveTrust(
            storage = null,
            trust = null,
            p = this
        )
    }
}
