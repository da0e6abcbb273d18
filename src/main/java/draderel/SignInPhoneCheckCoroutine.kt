/*
 * Finishes a successful sign-in by refreshing the credential issuers list on the IO dispatcher. It
 * then shows either the phone verification step or sign-in success on the sign-in flow.
 */
package draderel

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.auth.AuthLoginResponse
import com.evtavio.ks3edgewallet.core.flow.signin.SignInController
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun signInPhoneCheckCoroutine(flow: SignInController, result: Result<AuthLoginResponse>) {
    Logger.i("Sign In synchronizeIssuersList")
    // withContext suspends until the issuer sync returns, so no step is shown before the list has
    // been refreshed.
    withContext(Dispatchers.IO) {
        flow.credentialIssuersCoreManager.synchronizeIssuersList()
    }
    // A failed result or a null phoneVerified is treated as unverified and leads to VerifyPhone.
    if (!(result.getOrNull()?.phoneVerified ?: false)) {
        flow.signInFlow.show(SignInStep.VerifyPhone())
    } else {
        flow.signInFlow.show(SignInStep.SignInSuccess)
    }
}
