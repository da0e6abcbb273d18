/*
 * Shows the face-flow step that follows a failed face verification.
 */
package draderel

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep

/**
 * Falls back to FaceVerificationFail carrying the error when verifyLoginAllowed yields no first
 * step.
 */
internal suspend fun LoginManager.onFaceVerificationFailed(error: KS3Exception) =
    (verifyLoginAllowed()?.first ?: FaceVerificationStep.FaceVerificationFail(
        error
    )).let {
        faceFlow.show(it)
    }
