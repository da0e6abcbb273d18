/*
 * Resumes a suspended StorageManager.saveIssuers call: it stores the resumed result, sets the top
 * bit of label and passes itself back into saveIssuers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation(
    private val owner: StorageManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var result: Any? = null
    var label: Int = 0

    override  fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit is ORed into label, so its lower bits are left unchanged.
        label = label or Integer.MIN_VALUE
        return owner.saveIssuers(null, this)
    }
}
