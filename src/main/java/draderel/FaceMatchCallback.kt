/*
 * Routes a face-match outcome. A positive match starts account deletion on the handler's coroutine
 * scope without waiting for it. A non-match or an error shows the face verification failure step
 * on the handler's flow.
 */
package draderel

import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountHandlerInternal
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import kotlinx.coroutines.launch

class FaceMatchCallback(private val handler: DeleteAccountHandlerInternal) : MatchResultCallback {

    override fun onMatch(score: Float, matched: Boolean) {
        if (matched) {
            handler.coroutineScope.launch { handler.deleteAccount() }
        } else {
            handler.flow.show(FaceVerificationStep.FaceVerificationFail())
        }
    }

    /**
     * Unlike the non-match case, this passes the error into the failure step.
     */
    override fun onFail(error: KS3Exception) {
        handler.flow.show(FaceVerificationStep.FaceVerificationFail(error))
    }
}
