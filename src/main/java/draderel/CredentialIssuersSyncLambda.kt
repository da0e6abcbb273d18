package draderel

import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationHandler2

/**
 * Runs the credential issuers list sync held by the registration flow and suspends until it
 * returns.
 */
class CredentialIssuersSyncLambda(
    private val registrationFlow: AccountRegistrationHandler2
) {
    suspend operator fun invoke(){
        registrationFlow.credentialIssuersCoreManager.synchronizeIssuersList()
    }
}
