/*
 * Coroutine body that walks the attestations held by a wallet transfer controller and stores each
 * one through the controller's storage manager once its issuer can be resolved. A null attestation
 * list does nothing. Each attestation is handled on its own, so one that cannot be saved does not
 * stop the rest.
 */
package draderel

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferController
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import kotlinx.coroutines.CoroutineScope

class SaveAttestations(private val transfer: WalletTransferController) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        Logger.i("Saving attestations to the wallet...")
        transfer.attestations?.let { attestations ->
            for (attestation in attestations) {
                // A failed issuer lookup becomes null through getOrNull. saved stays false both
                // then and when the storage manager is null, and both cases reach the same error
                // log.
                AttestationManager.getAttestationIssuer(attestation).getOrNull().let { issuer ->
                    var saved = false
                    if (issuer != null) {
                        Logger.d("saving attestation: ${attestation.data}")
                        transfer.storageManager?.let { manager ->
                            manager.saveAttestation(issuer, attestation)
                            saved = true
                        }
                    }
                    if (!saved) {
                        Logger.e("Failed to convert attestation data to Verifiable Credential: issuer is null: ${attestation.data}")
                    }
                }
            }
        }
    }
}
