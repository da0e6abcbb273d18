@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package cytebex

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [KS3StorageManager.fetchAccountMeEcosystemPortal_gIAlu_s]. */
class FetchAccountMeContinuation(
    @JvmField val manager: KS3StorageManager,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    @JvmField var savedLocal0: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored ahead of the call so the re-entered method sees this value, including a failure.
        this.result = result
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val outcome = manager.fetchAccountMeEcosystemPortal_gIAlu_s(null, this)
        // On a further suspension the marker is returned and this object waits to be resumed.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Result.success(outcome)
    }
}
