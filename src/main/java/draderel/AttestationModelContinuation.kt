/*
 * Resumption frame for AttestationManager.getAttestationModelRegardedType: the spilled fields keep
 * that method's locals across a suspension, and invokeSuspend re-enters the method with this frame
 * as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AttestationModelContinuation(
    private val manager: AttestationManager,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var spilledFirst: Any? = null

    var spilledSecond: Any? = null

    var spilledKey: String? = null

    var spilledThird: Any? = null

    var spilledCategory: String? = null

    var result: Any? = null

    var label: Int = 0

    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the frame as being resumed rather than freshly called.
        this.label = label or Int.MIN_VALUE
        return manager.getAttestationModelRegardedType(null, null, null, this)
    }
}
