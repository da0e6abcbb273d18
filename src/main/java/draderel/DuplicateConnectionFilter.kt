package draderel

import com.evtavio.ks3common.didcomm.DidCommMessageType.DIDCommMessageConnectionAcceptType
import com.evtavio.ks3common.didcomm.DidCommMessageType.DIDCommMessageConnectionRequestType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

/**
 * Decides whether a DIDComm message is stored, dropping connection messages already seen in the
 * same direction with the same party.
 */
class DuplicateConnectionFilter(
    private val storageManager: KS3StorageManager
) {

    /**
     * Checks whether an incoming DIDComm message should be stored based on its type and existing interactions.
     *
     * - For non-connection messages (neither DIDCommMessageConnectionRequestType nor DIDCommMessageConnectionAcceptType),
     *   this method always returns true (i.e., the message should be stored).
     *
     * - For connection messages (either connection request or connection acceptance):
     *   - This method determines the other party's FID by checking:
     *     - If the message was sent FROM the current account, it targets the 'to' field of the message.
     *     - Otherwise, it targets the 'from' field of the message.
     *
     *   - It then queries existing stored interactions involving this other party:
     *     - For messages sent FROM the current account, it finds any existing interactions sent FROM the current account TO the other party.
     *     - For messages received FROM the other party, it finds any existing interactions sent FROM the other party TO the current account.
     *
     *   - If any existing interaction is a connection request:
     *     - If the incoming message is also a connection request, the incoming message is not stored (returns false).
     *
     *   - Similarly, if any existing interaction is a connection accept message:
     *     - If the incoming message is also a connection accept, the incoming message is not stored (returns false).
     *
     *   - If no relevant duplicates are found, the message is stored (returns true).
     *
     * @param message The DIDComm message to evaluate.
     * @return True if the message should be stored, false otherwise.
     */
    fun shouldStoreMessage(message: Message): Boolean {
        val isConnectionMessage = message.type == DIDCommMessageConnectionRequestType.type || message.type == DIDCommMessageConnectionAcceptType.type
        if (!isConnectionMessage) return true // Save non-connection messages unconditionally

        // The active account's FID, prefixed so it compares directly with the message's from and
        // to fields.
        val fid = prefixDidNFID(storageManager.getActiveAccount().value)
        // True when the active account is the sender, despite the name; the other party is then
        // the first recipient.
        val isSentToMe = message.from == fid
        val otherFid = if (isSentToMe) {
            // A connection message sent by the active account with no recipient is never stored.
            message.to?.firstOrNull() ?: return false // Fail safe if "to" field is missing
        } else {
            message.from
        }

        // Filter interactions with the other party
        val interactions = storageManager.getMessages().filter { interaction: BaseInteraction ->
            val msg = interaction.message
            if (isSentToMe) {
                msg.to?.contains(otherFid) == true && msg.from == fid
            } else {
                msg.from == otherFid && msg.to?.contains(fid) == true
            }
        }

        val isIncomingConnectionRequest = message.type == DIDCommMessageConnectionRequestType.type
        val isIncomingConnectionAccept = message.type == DIDCommMessageConnectionAcceptType.type

        // any() on an empty list is already false, so this guard only skips the scans.
        if (interactions.isNotEmpty()) {
            if (isIncomingConnectionRequest) {
                // Only the type is compared, so one stored request blocks every later request in
                // that direction, whatever its content.
                val hasExistingRequest = interactions.any { it.message.type == DIDCommMessageConnectionRequestType.type }
                if (hasExistingRequest) {
                    Logger.i("Connection request message already saved for sender: ${message.from}"); return false
                }
            }
            if (isIncomingConnectionAccept) {
                val hasExistingAccept = interactions.any { it.message.type == DIDCommMessageConnectionAcceptType.type }
                if (hasExistingAccept) {
                    Logger.i("Connection accept message already saved for sender: ${message.from}"); return false
                }
            }
        }
        return true
    }

    companion object {
        @Volatile
        var instance: DuplicateConnectionFilter? = null

        val helper = StorageManagerProvider()
    }
}
