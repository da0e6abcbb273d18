@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package cytebex

import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [StorageManager.updateInteraction]. */
class BaseInteractionCallContinuation(
    @JvmField val owner: StorageManager,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    @JvmField var savedLocal1: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    /**
     * Declares KS3StorageFetchFailedException for Java callers only.
     */
    @Throws(KS3StorageFetchFailedException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        // Returned as is, without the Result wrapping used elsewhere; a suspension marker passes
        // straight through.
        return owner.updateInteraction(null, this)
    }
}
