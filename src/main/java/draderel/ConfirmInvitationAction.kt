/*
 * Passes the user's confirm type for a connection invitation, identified by its message id, to the
 * core's invitation handler, which does all the work.
 */
package draderel

import com.evtavio.ks3common.models.invitation.InvitationConfirmType
import com.evtavio.ks3edgewallet.core.KS3Core

class ConfirmInvitationAction(
    private val core: KS3Core,
    private val invitationId: String,
    private val confirmType: InvitationConfirmType
) {

    suspend operator fun invoke() {
        core.connectionInvitationHandler.handleInvitationMessage(
            messageId = invitationId,
            type = confirmType
        )
    }
}
