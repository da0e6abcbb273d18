package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

/**
 * Mark the messages from [senderDid] as not available.
 *
 * @param senderDid is the DID of the sender
 *
 * @see com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager.markMessagesAsNotAvailable
 */
internal suspend fun KS3Core.markMessagesUnavailable(senderDid: String) {
    // Uses this core's storageManager, unlike markMessagesRead, which looks up the
    // KS3StorageManager instance.
    storageManager.markMessagesAsNotAvailable(senderDid = senderDid)
}
