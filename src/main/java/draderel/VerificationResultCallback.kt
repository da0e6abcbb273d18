/*
 * Bridges fingerprint match callbacks into coroutines on the login flow's scope, so the caller
 * returns immediately; failures go to FingerprintFailureLambda, and matches pass only isMatch
 * onward.
 */
package draderel

import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import kotlinx.coroutines.launch

internal class VerificationResultCallback(
    private val flow: LoginManager
) : MatchResultCallback {
    
    override fun onFail(error: KS3Exception) {
        flow.scope.launch {
            FingerprintFailureLambda(flow, error).invoke()
        }
    }

    
    override fun onMatch(matchScore: Float, isMatch: Boolean) {
        flow.scope.launch {
            fingerprintVerificationCoroutine(flow, isMatch)
        }
    }
}
