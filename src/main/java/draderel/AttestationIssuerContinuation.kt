/*
 * Returns the manager's attestation issuer, requested with a null argument.
 */
package draderel

import com.evtavio.ks3edgewallet.core.managers.AttestationManager

suspend fun attestationIssuerContinuation(manager: AttestationManager) =
    manager.getAttestationIssuer(null)
