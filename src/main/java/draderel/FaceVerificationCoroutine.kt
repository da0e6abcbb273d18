/*
 * Records one face verification outcome through the login manager and shows the resulting step on
 * its face flow. A failure is counted only when showSuccess is false.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep

suspend fun faceVerificationCoroutine(owner: LoginManager, showSuccess: Boolean) {
    // If the attempts record is null, the function returns here and shows nothing for either
    // outcome.
    val b = owner.updateLoginAttempts(increase = !showSuccess) ?: return
    if (showSuccess) {
        owner.faceFlow.show(FaceVerificationStep.FaceVerificationSuccess)
        return
    }
    // This is checked only after a failure, when the failure count has already been raised.
    val pair = owner.verifyLoginAllowed()
    val duration = LoginManager.lockoutTimeSeconds
    // A step from verifyLoginAllowed wins. Otherwise 3 - failureAttempts remain; for example, 1
    // failure leaves 2.
    owner.faceFlow.show(
        pair?.first
            ?: FaceVerificationStep.FaceVerificationFail(availableAttempts = 3 - b.failureAttempts)
    )
}
