/*
 * Shows a fingerprint failure step: the first element returned by verifyLoginAllowed wins, and
 * only when that is null is the KS3Exception wrapped in FingerprintVerificationFail.
 */
package draderel

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep

internal class FingerprintFailureLambda(
    private val flow: LoginManager,
    private val error: KS3Exception
) {
    suspend operator fun invoke(): Unit {
        val allowedReason = flow.verifyLoginAllowed()
        val fail = allowedReason?.first ?: FingerprintVerificationStep.FingerprintVerificationFail(error)
        flow.fingerprintFlow.show(fail)
    }
}
