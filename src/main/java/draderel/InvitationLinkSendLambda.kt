/*
 * Sends a prepared DIDComm message through the invitation service. On success it either deletes
 * the pending connection or saves it as active, depending on the activate flag. A failed send is
 * only logged, and the connection is left as it was.
 */
package draderel

import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.connection.ConnectionStatus
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.data_models.InvitationBody

class InvitationLinkSendLambda(
    private val controller: InvitationService,
    private val message: Message,
    private val activate: Boolean,
    private val connectionId: String,
    private val invitationBody: InvitationBody?,
    private val connectionLabel: String,
    private val nfidData: NFIDData
) {
    suspend operator fun invoke(){
        val result = controller.messageSender.sendDIDCommMessage(message)
        if (result.isSuccess) {
            Logger.i("processInvitationLink", "Success sending${message.type}")
            if (!activate) {
                // Without activation the connection record is removed and nothing is saved.
                controller.deleteConnectionById(connectionId)
                return
            }

            // The connection id is passed as did and the label as connectionId. The thumbnail is
            // null when there is no invitation body.
            controller.saveConnection(
                did = connectionId,
                connectionId = connectionLabel,
                status = ConnectionStatus.ACTIVE,
                thumbnail = invitationBody?.sentByThumbnailBase64,
                data = nfidData,
            )
        } else {
            Logger.e("processInvitationLink", "Fail sending message${message.type}")
        }
    }
}
