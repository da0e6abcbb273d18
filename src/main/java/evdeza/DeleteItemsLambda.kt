/*
 * Wraps a storage owner and a list of items, and on invocation passes them to its
 * dispatchUpdateEvents with DELETE.
 */
package evdeza

import com.evtavio.ks3edgewallet.storage.StorageItem

internal class DeleteItemsLambda(
    private val owner: WalletStorage,
    private val items: List<StorageItem>
) {
    operator fun invoke() {
        owner.dispatchUpdateEvents(items, StorageOperation.DELETE)
    }
}
