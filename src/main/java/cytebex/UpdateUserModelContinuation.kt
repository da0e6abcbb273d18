@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package cytebex

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [KS3StorageManager.updateUserModel_0E7RQCE]. */
class UpdateUserModelContinuation(
    @JvmField val manager: KS3StorageManager,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    /**
     * Two saved slots, neither used within this class.
     */
    @JvmField var savedLocal0: Any? = null
    @JvmField var savedLocal1: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        // Both arguments are null, so whatever the method needs after resuming must sit in this
        // object.
        val outcome = manager.updateUserModel_0E7RQCE(null, null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
