@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cytebex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs CacheInitLambda on the service cache's repository; label is set to 1 before the call so a
 * resume goes straight to the finish.
 */
class SyncLambda(
    val service: Ks3ApiClient,
    continuation: Continuation<Any?>?,
) : SuspendLambda(1, continuation), Function1<Continuation<*>, Any?> {
    var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        SyncLambda(service, completion as Continuation<Any?>)

    override fun invoke(p1: Continuation<*>): Any? =
        SyncLambda(service, p1 as Continuation<Any?>).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val storageCache = service.cache
                label = 1
                // Passing this as the continuation makes a suspension inside the init resume this
                // lambda at label 1.
                if (CacheInitLambda(storageCache.repository, this)
                        .invokeSuspend(Result.success(Unit)) === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
