/*
 * Adapts a MatchResultCallback to two plain lambdas for face matching: each callback invokes
 * exactly one of them, with errors logged before onFailure and the score ignored.
 */
package draderel

import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger

internal class FaceVerificationCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : MatchResultCallback {

    override fun onFail(error: KS3Exception) {
        Logger.e("Face verification error: ${error.message}")
        onFailure()
    }

    override fun onMatch(score: Float, isMatch: Boolean) {
        if (isMatch) {
            onSuccess()
        } else {
            onFailure()
        }
    }
}
