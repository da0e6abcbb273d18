/*
 * Deletes the active wallet through the storage manager got from the core's application context,
 * as a suspend call.
 */
package draderel

import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class DeleteActiveWalletLambda(
    private val core: KS3Core
) {
    suspend fun execute() {
        core.run {
            KS3StorageManager.getInstance(applicationContext).deleteActiveWallet()
        }
    }
}
