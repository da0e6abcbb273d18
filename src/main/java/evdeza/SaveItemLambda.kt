/*
 * Holds one item and, when invoked, dispatches it to the owner as a one-element SAVE list.
 */
package evdeza

import com.evtavio.ks3edgewallet.storage.StorageItem

internal class SaveItemLambda(
    private val owner: WalletStorage,
    private val item: StorageItem
) {
    operator fun invoke() {
        owner.dispatchUpdateEvents(listOf(item), StorageOperation.SAVE)
    }
}
