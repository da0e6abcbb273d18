/*
 * Sends a connection request to an NFID number through the wallet, logs the failure cause, which
 * is null on success, and returns the Result unchanged.
 */
package com.evtavio.interactions.domain.chat

import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

class SendConnectionRequestUseCase @Inject constructor() {
    suspend operator fun invoke(inviteNFIDNumber: String): kotlin.Result<Unit> {
        val result = EdgeWalletWrapper.Connections.sendConnectionRequest(inviteNFIDNumber)
        Logger.d("Send connection request to NFID number $inviteNFIDNumber result: ${result.exceptionOrNull()}")
        return result
    }
}
