/*
 * Holds an owner and item list, and when invoked forwards them to dispatchUpdateEvents as a DELETE
 * operation.
 */
package evdeza

import com.evtavio.ks3edgewallet.storage.StorageItem

internal class DeleteListLambda(
    private val owner: WalletStorage,
    private val items: List<StorageItem>
) {
    operator fun invoke() {
        owner.dispatchUpdateEvents(items, StorageOperation.DELETE)
    }
}
