/*
 * Resumption frame for AccountProfileLoader.getDisplayName, with fields for nfidData and one other
 * spilled value; invokeSuspend stores the incoming Result and re-enters getDisplayName with this
 * frame as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import com.evtavio.ks3common.data.NFIDData
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class NfidContinuation(
    private val owner: AccountProfileLoader,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var nfidData: NFIDData? = null

    var spilledFirst: Any? = null

    var result: Any? = null

    var label: Int = 0

    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.getDisplayName(this)
    }
}
