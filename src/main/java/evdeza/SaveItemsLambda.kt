@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package evdeza

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Dispatches SAVE update events for the items; it never suspends, so its first run returns Unit.
 */
class SaveItemsLambda(
    val storage: WalletStorage,
    val items: List<Any?>,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SaveItemsLambda(storage, items, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>?): Any? =
        SaveItemsLambda(storage, items, p2 as Continuation<Any?>?).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure passed in before any event is dispatched.
        result.getOrThrow()
        storage.dispatchUpdateEvents(items, StorageOperation.SAVE)
        return Unit
    }
}
