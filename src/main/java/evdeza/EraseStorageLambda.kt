/*
 * When invoked, passes a fresh OnStorageErase to the owner's notifyStorageUpdate.
 */
package evdeza

import com.evtavio.ks3common.data.OnStorageErase

internal class EraseStorageLambda(
    private val owner: WalletStorage
) {
    operator fun invoke() {
        owner.notifyStorageUpdate(OnStorageErase())
    }
}
