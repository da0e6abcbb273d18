@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.network.NetworkManager
import com.evtavio.ks3edgewallet.network.base.APIRequestModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Sends the request with the given token as a bearer header and stores the JSON response in
 * savedRef.element; label 0 sends, label 1 resumes with the response.
 */
class TokenRequestLambda(
    val savedRef: Ref.ObjectRef<Any?>,
    val networkManager: NetworkManager,
    val service: Ks3ApiClient,
    val request: APIRequestModel,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<APIToken?, Continuation<Unit>, Any?> {
    var pendingRef: Ref.ObjectRef<Any?>? = null
    var label = 0
    var token: APIToken? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        TokenRequestLambda(
            savedRef, networkManager, service, request, completion as Continuation<Any?>
        ).also { it.token = value as APIToken? }

    /**
     * Each call builds a fresh instance through create, so each invocation gets its own token
     * field.
     */
    override fun invoke(p1: APIToken?, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as TokenRequestLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val currentToken = token
        val ref: Ref.ObjectRef<Any?>?
        val response: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                ref = savedRef
                // Throws NullPointerException if invoked with a null token.
                request.headers += Ks3ApiClient.bearerHeaders(currentToken!!.value)
                request.useDefaultToken = false
                // the token is no longer needed once the request is sent
                token = null
                // Kept in a field because the local ref is lost if the request suspends.
                pendingRef = ref
                label = 1
                val outcome = networkManager.suspendPerformRequestAsJsonObject(request, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                response = outcome
            }
            1 -> {
                ref = pendingRef
                response = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached directly when the request completes without suspending, or on resume at label 1.
        ref!!.element = response
        return Unit
    }
}
