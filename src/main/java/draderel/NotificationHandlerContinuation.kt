/*
 * Resumption frame for DidcommQueueHandler.handleNotification, with four fields for that method's
 * spilled locals. invokeSuspend records the incoming Result, flags the label with the sign bit as
 * a resumption, and calls handleNotification again with a null map and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class NotificationHandlerContinuation(
    private val owner: DidcommQueueHandler,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var spilledMap: Any? = null

    var spilledObject: Any? = null

    var spilledCategory: Any? = null

    var spilledString: Any? = null

    var result: Any? = null

    var label: Int = 0

    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.handleNotification(null, this)
    }
}
