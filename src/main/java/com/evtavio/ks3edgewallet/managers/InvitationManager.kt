/*
 * Exposes the invitation actions of KS3Core through a lazily created singleton. It confirms an
 * invitation by message id and generates a link that is delivered to a callback accepting null. It
 * also processes a link or sends a connection request as suspend calls that return Result. The
 * core given to the first getInstance call is the one every later caller uses.
 */
package com.evtavio.ks3edgewallet.managers

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.invitation.InvitationConfirmType
import com.evtavio.ks3edgewallet.core.KS3Core

class InvitationManager(
    private val core: KS3Core
) {
    companion object {
        @Volatile
        private var instance: InvitationManager? = null

        fun getInstance(core: KS3Core): InvitationManager {
            return instance ?: synchronized(this) {
                instance ?: InvitationManager(core)
                    .also {
                        it.setup()
                        instance = it
                    }
            }
        }
    }

    private fun setup() {
        Logger.i("InvitationManager.setup")
    }

    fun actionInvitation(messageId: String, invitationConfirmType: InvitationConfirmType) {
        core.actionInvitation(messageId, invitationConfirmType)
    }

    fun generateInvitationLink(callback: (String?) -> Unit) {
        core.generateInvitationLink(callback)
    }

    suspend fun processInvitationLink(link: String): Result<Unit> {
        return core.processInvitationLink(link)
    }

    suspend fun sendConnectionRequest(invitedUserNFID: String): Result<Unit> {
        return core.sendConnectionRequest(invitedUserNFID)
    }

}
