/*
 * Wraps a single suspending call that has the registration flow's issuer manager synchronize its
 * issuers list.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationHandlerInternal

class CredentialIssuersSyncLambda(
    private val registrationFlow: AccountRegistrationHandlerInternal
) {
    suspend operator fun invoke(){
        registrationFlow.credentialIssuersCoreManager.synchronizeIssuersList()
    }
}
