package draderel

import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

/**
 * Mark the messages of [targetConnection] in the thread [threadId] as read.
 *
 * @param targetConnection is the connection the messages belong to
 * @param threadId is the id of the thread
 *
 * @see KS3StorageManager.markMessagesAsRead
 */
internal suspend fun KS3Core.markMessagesRead(targetConnection: Connection, threadId: String) {
    // Gets the storage manager through KS3StorageManager.getInstance with applicationContext, not
    // through the storageManager property used by markMessagesUnavailable.
    KS3StorageManager.getInstance(applicationContext).markMessagesAsRead(targetConnection, threadId)
}
