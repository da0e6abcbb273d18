/*
 * Acts as the suspension frame for InvitationService.fetchThumbnailBase64: on resume it stores the
 * outcome and calls that method again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchThumbnailContinuation(
    private val step: InvitationService,

    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var resumeFlags = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit before re-entering and keeps the lower bits.
        resumeFlags = resumeFlags or Int.MIN_VALUE
        return step.fetchThumbnailBase64(this as Continuation<Unit>)
    }
}
