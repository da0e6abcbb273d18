package com.evtavio.credentials.presentation.credentials

import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.error.KS3Exception

private suspend fun CredentialsViewModel.requestPidBlock() {
    val hasConnectionForSpecifiedIssuer = EdgeWalletWrapper.Storage.connections
        .firstOrNull { connection -> connection.nfidData.value == pidIssuer?.id } != null
    // Starts the timer only when no stored connection matches the issuer id.
    if (!hasConnectionForSpecifiedIssuer) startConnectionAcceptWaitingTimer()
    // Send failures are wrapped and handled here, not rethrown.
    EdgeWalletWrapper.Storage.sendRequestPidMessage(pidIssuer)
        .onFailure { handleRequestPidError(KS3Exception.getKS3Exception(it, "Fail send request PID")) }
}
