/*
 * Fetches the cloud attestations through the controller's storage manager and keeps those that
 * AttestationManager can fill with a type. It stores them on the controller and picks the next
 * step: SuccessWithoutPID when none remain, CheckingCloudWallet when some do, and an Error step
 * when the fetch fails.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_transfer

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.managers.AttestationManager

class LoadCloudAttestations(
    private val flowController: WalletTransferController
) {

    suspend operator fun invoke() {
        val result = flowController.storageManager?.getCloudAttestations()
        val attestations = result?.getOrNull()?.mapNotNull {
            AttestationManager.getAttestationFilledWithType(it)
        }
        // attestations is null when the result failed, so it is only stored after a successful
        // fetch.
        if (result != null && result.isSuccess) {
            flowController.attestations = attestations
            if (attestations.isNullOrEmpty()) {
                flowController.walletTransferFlow.show(step = WalletTransferStep.SuccessWithoutPID)
            } else {
                flowController.walletTransferFlow.submit(step = WalletTransferStep.CheckingCloudWallet)
            }
        } else {
            // Also reached without a storage manager, then with no cause
            flowController.walletTransferFlow.show(step = Error(KS3Exception.getKS3Exception(result?.exceptionOrNull())))
        }
    }
}
