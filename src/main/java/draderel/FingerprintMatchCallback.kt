/*
 * Acts on a fingerprint match result during account deletion. A match launches deleteAccount in
 * the handler's coroutine scope. A non-match or a reported error shows FingerprintVerificationFail
 * on the handler's flow, and that step carries the error only when onFail supplies one.
 */
package draderel

import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountHandlerInternal
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep
import kotlinx.coroutines.launch

class FingerprintMatchCallback(
    private val deleteAccountStep: DeleteAccountHandlerInternal
) : MatchResultCallback {

    override fun onMatch(score: Float, isMatch: Boolean) {
        if (isMatch) {
            // launch returns at once, so onMatch does not wait for the deletion to finish.
            deleteAccountStep.coroutineScope.launch {
                deleteAccountStep.deleteAccount()
            }
        } else {
            deleteAccountStep.flow.show(FingerprintVerificationStep.FingerprintVerificationFail())
            return
        }
    }

    override fun onFail(error: KS3Exception) {
        deleteAccountStep.flow.show(FingerprintVerificationStep.FingerprintVerificationFail(error = error))
    }
}
