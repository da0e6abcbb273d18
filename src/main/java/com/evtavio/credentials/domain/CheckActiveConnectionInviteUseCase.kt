/*
 * Consumes a pending connection invite once. If one is stored, it is cleared and handed to the
 * wallet wrapper, and that Result is returned; with none stored, success is returned.
 */
package com.evtavio.credentials.domain

import com.evtavio.common.utils.Logger
import com.evtavio.credentials.data.CredentialsRepository
import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

internal class CheckActiveConnectionInviteUseCase @Inject constructor(
    private val credentialsRepository: CredentialsRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        Logger.d("Check active connection invite")
        val invite = credentialsRepository.getActiveConnectionInvite()
        Logger.d("Active invite: $invite")
        return if (invite == null) {
            Result.success(Unit)
        } else {
            // The invite is removed before it is processed, so a failed processInviteLink does not
            // leave it stored to be handled again.
            credentialsRepository.removeActiveInvite()
            EdgeWalletWrapper.Connections.processInviteLink(invite)
        }
    }
}
