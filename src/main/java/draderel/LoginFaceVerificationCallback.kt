/*
 * Forwards face-match results to a LoginManager, handling each outcome in a coroutine launched in
 * the runner's scope.
 */
package draderel

import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import kotlinx.coroutines.launch

/**
 * Callback for face verification
 */
internal class LoginFaceVerificationCallback(
    private val runner: LoginManager
) : MatchResultCallback {
    override fun onMatch(
        percentMatch: Float, matched: Boolean
    ) {
        // launch returns at once, so this callback does not wait for the handling to finish.
        runner.scope.launch {
            faceVerificationCoroutine(runner, matched)
        }
    }

    override fun onFail(error: KS3Exception) {
        runner.scope.launch {
            runner.onFaceVerificationFailed(error)
        }
    }
}
