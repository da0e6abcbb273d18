/*
 * Resumption frame for InvitationService.sendInvitationRequest, holding eight spilled locals
 * across suspensions. On resume it re-enters that method with this frame and passes the outcome
 * back to whoever resumed it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package draderel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SendInvitationRequestContinuation(
    private val invitationService: InvitationService,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var spilledFirst: Any? = null

    var spilledSecond: Any? = null

    var spilledThird: Any? = null

    var spilledFourth: Any? = null

    var spilledFifth: Any? = null

    var spilledFirstString: String? = null

    var spilledSecondString: String? = null

    var spilledFlag: Boolean = false

    var result: Any? = null

    var label: Int = 0

    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        val outcome = invitationService.sendInvitationRequest(null, null, this)
        // The suspension marker goes back unwrapped so the resumer knows the call parked again;
        // wrapping it would return it as an ordinary value.
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // Boxes the raw result value returned by the compiled call.
        return Result.success(outcome)
    }
}
