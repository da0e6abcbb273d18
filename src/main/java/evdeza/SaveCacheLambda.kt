/*
 * Callable wrapper that, when invoked, dispatches its items to the owner as SAVE events.
 */
package evdeza

import com.evtavio.ks3edgewallet.storage.StorageItem

class SaveCacheLambda(
    private val owner: WalletStorage,
    private val items: List<StorageItem>
) {
    operator fun invoke() {
        owner.dispatchUpdateEvents(
            items,
            StorageOperation.SAVE
        )
    }
}
