/*
 * Forwards storage changes to the wallet manager's listener: a user-data update or a user deletion
 * re-sends the current activeAccountState to onActiveAccountStateCallback.
 */
package syrobex

import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.OnUserDataUpdate
import com.evtavio.ks3common.data.OnUserDelete
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3edgewallet.wallet_manager.KS3WalletManager

class WalletStorageUpdateCallback(
    private val walletManager: KS3WalletManager
): StorageUpdateEventCallback {
    override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) {
        // Other event types are ignored, and nothing happens when no callback is registered.
        when (storageUpdateEvent) {
            is OnUserDataUpdate, is OnUserDelete -> {
                walletManager.onActiveAccountStateCallback?.invoke(
                    walletManager.activeAccountState
                )
            }
        }
    }
}
