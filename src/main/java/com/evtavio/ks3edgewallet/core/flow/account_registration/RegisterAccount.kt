/*
 * Registers the account with the portal using the flow's generated keys and the user's auth
 * submission, then advances the registration flow. On success it runs
 * draderel.CredentialIssuersSyncLambda on the IO dispatcher and only then submits the data step on
 * the main thread. On failure it shows an Error step that wraps the cause.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.flow.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterAccount(private val flow: AccountRegistrationHandlerInternal,  private val data: AccountRegistrationStep.ProvideUserData) {
    internal suspend fun register(){
        Logger.i("Registering account with secure keys")
        flow.authenticationCoreManager.registerEcosystemPortal(
            keys = flow.generatedKeys,
            authSubmission = data.userDataAuthSubmission
        ).onSuccess {
            Logger.i("Registration synchronizeIssuersList")
            // withContext suspends until the sync finishes, so the submit below runs only after it
            // returns.
            withContext(Dispatchers.IO) {
                draderel.CredentialIssuersSyncLambda(flow)()
            }
            Logger.i("Account registration successful, submitting next step")
            withContext(Dispatchers.Main) {
                flow.accountRegistrationFlow.submit(data)
            }
        }.onFailure {
            Logger.e("Account registration failed: ${it.message}")
            flow.accountRegistrationFlow.show(
                Error(
                    KS3Exception.getKS3Exception(
                        cause = it
                    )
                )
            )
        }
    }
}
