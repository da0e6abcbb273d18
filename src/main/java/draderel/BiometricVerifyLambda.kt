/*
 * Starts login face verification from a captured face: if the submission holds bytes, they go to
 * the login manager's repository, cast to BiometricVerifier, with a callback tied to that manager;
 * if not, the manager's face flow shows an error.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.errors.KS3BiometricsAuthNotAvailableFailedException
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import kotlinx.coroutines.CoroutineScope

class BiometricVerifyLambda(
    private val captureFace: FaceVerificationStep.CaptureFace,
    private val step: LoginManager
): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val biometricBytes = captureFace.biometricCaptureSubmission?.biometricCaptureBytes
        if (biometricBytes != null) {
            (step.repositoryLazy.value as BiometricVerifier).verifyFace(
                biometricBytes,
                null,
                LoginFaceVerificationCallback(step)
            )
        } else {
            // Reached when the submission or its bytes is null, so no verification starts.
            step.faceFlow.show(
                Error(
                    KS3BiometricsAuthNotAvailableFailedException().apply {
                        description = "BiometricData is null"
                    }
                )
            )
        }
    }
}
