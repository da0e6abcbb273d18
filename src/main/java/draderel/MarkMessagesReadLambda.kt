package draderel

import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

/**
 * Mark the messages of [targetConnection], or the message [messageId], as read.
 *
 * @param targetConnection is the connection the messages belong to
 * @param messageId is the id of the message
 *
 * @see KS3StorageManager.markMessagesAsRead
 */
internal suspend fun KS3Core.markMessagesRead(targetConnection: Connection?, messageId: String?) {
    // Gets the storage manager through KS3StorageManager.getInstance with applicationContext, not
    // through the storageManager property used by markMessagesUnavailable.
    KS3StorageManager.getInstance(applicationContext).markMessagesAsRead(targetConnection, messageId)
}
