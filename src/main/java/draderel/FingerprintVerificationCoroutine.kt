/*
 * Records one fingerprint verification outcome through the login manager and shows the resulting
 * step on its fingerprint flow. A failed attempt is counted only when showSuccess is false.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep

suspend fun fingerprintVerificationCoroutine(
    owner: LoginManager,
    showSuccess: Boolean
) {
    // A null attempts record ends the coroutine, so the flow is left unchanged for success and for
    // failure.
    val b = owner.updateLoginAttempts(increase = !showSuccess) ?: return
    val b2 = showSuccess
    if (b2) {
        owner.fingerprintFlow.show(FingerprintVerificationStep.FingerprintVerificationSuccess)
        return
    }
    // This is reached only on failure, after updateLoginAttempts has already counted this attempt.
    val pair = owner.verifyLoginAllowed()
    val duration = LoginManager.lockoutTimeSeconds
    // A step from verifyLoginAllowed takes priority. Otherwise remaining attempts are 3 -
    // failureAttempts; for example, 2 failures leave 1.
    owner.fingerprintFlow.show(
        pair?.first
            ?: FingerprintVerificationStep.FingerprintVerificationFail(availableAttempts = 3 - b.failureAttempts)
    )
}
