/*
 * Turns fingerprint match callbacks into exactly one call of onSuccess or onFailure each; an error
 * and a non-match both count as failure.
 */
package draderel

import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger

internal class FingerprintVerificationCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : MatchResultCallback {

    override fun onFail(error: KS3Exception) {
        Logger.e("Fingerprint verification error: ${error.message}")
        onFailure()
    }

    override fun onMatch(matchScore: Float, isMatch: Boolean) {
        // The score is logged but does not affect the outcome; only isMatch decides.
        Logger.i("Fingerprint verification result: matchScore=$matchScore, isMatch=$isMatch")
        if (isMatch) {
            onSuccess()
        } else {
            onFailure()
        }
    }
}
