/*
 * Routes a sign-in Result. On success, it launches the phone check in the controller's scope. On
 * failure, it shows a SignInFailed step at once.
 */
package draderel

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.auth.AuthLoginResponse
import com.evtavio.ks3edgewallet.core.flow.signin.SignInController
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import kotlinx.coroutines.launch

fun signInResultCoroutine(flow: SignInController, result: Result<AuthLoginResponse>) {
    if (result.isSuccess) {
        // launch returns immediately, so this function does not wait for the issuer sync or the
        // next step.
        flow.scope.launch {
            signInPhoneCheckCoroutine(flow, result)
        }
    } else {
        // The failure's throwable is converted by KS3Exception's getKS3Exception before it goes
        // into the failed step.
        val ks3Exception = with(KS3Exception) {
            result.exceptionOrNull().getKS3Exception()
        }
        flow.signInFlow.show(
            SignInStep.SignInFailed(ks3Exception)
        )
    }
}
