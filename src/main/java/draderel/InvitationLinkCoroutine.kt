/*
 * Asks the storage manager for the core's application context to generate an invitation link, then
 * passes the Result, success or failure, to the callback.
 */
package draderel

import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KS3Core.invitationLinkCoroutine(callback: (Result<String>) -> Unit) {
    val linkFormat = KS3StorageManager.getInstance(
        applicationContext
    ).generateInvitationLink()
    // The callback runs on Dispatchers.Main, so it can update the UI directly.
    withContext(Dispatchers.Main) {
        callback(linkFormat)
    }
}
