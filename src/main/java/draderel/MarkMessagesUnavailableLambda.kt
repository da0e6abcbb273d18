package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

/**
 * Mark the message [messageId] as not available.
 *
 * @param messageId is the id of the message
 *
 * @see com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager.markMessagesAsNotAvailable
 */
internal suspend fun KS3Core.markMessagesUnavailable(messageId: String) {
    // Uses this core's storageManager, unlike markMessagesRead, which looks up the
    // KS3StorageManager instance.
    storageManager.markMessagesAsNotAvailable(messageId = messageId)
}
