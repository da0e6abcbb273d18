@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package cytebex

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [KS3StorageManager.createEdgeWalletInCloud_yxL6bBk]. */
class CreateEdgeWalletCloudContinuation(
    @JvmField val manager: KS3StorageManager,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    /**
     * The four saved slots are never read or written in this class itself.
     */
    @JvmField var savedLocal0: Any? = null
    @JvmField var savedLocal1: Any? = null
    @JvmField var savedLocal2: Any? = null
    @JvmField var savedLocal3: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        // Four null arguments, so whatever the method needs on resumption has to come from this
        // object.
        val outcome = manager.createEdgeWalletInCloud_yxL6bBk(null, null, null, null, this)
        // Compared by identity with the suspension marker.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
