package com.evtavio.credentials.domain

import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

/**
 * Use case for fetching whether the available credentials can be requested
 */
class GetRequestCredentialAvailableUseCase @Inject constructor(
) {

    suspend operator fun invoke(
    ) : Boolean {
        // Requesting is available only when the stored PID attestation is non-empty.
        val pid = EdgeWalletWrapper.Storage.getPidAttestation()
        return pid.isEmpty().not()
    }

}
