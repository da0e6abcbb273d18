/*
 * Returns the manager's attestation expiry time, requested with a null argument.
 */
package draderel

import com.evtavio.ks3edgewallet.core.managers.AttestationManager

suspend fun attestationExpTimeContinuation(manager: AttestationManager) =
    manager.getAttestationExpTime(null)
