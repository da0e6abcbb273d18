/*
 * Returns true only when the stored PID attestation is not empty; an empty attestation gives
 * false.
 */
package com.evtavio.interactions.domain.interactions

import com.evtavio.holderservice.EdgeWalletWrapper

import javax.inject.Inject

class GetAddNewConnectionAvailableUseCase @Inject constructor() {
    suspend operator fun invoke() =
        EdgeWalletWrapper.Storage
            .getPidAttestation()
            .isNotEmpty()
}
