/*
 * Runs issuer list synchronization through the owner's credential issuers manager when invoked.
 */
package draderel

import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager

class SynchronizeIssuersLambda(private val owner: LoginManager) {
    suspend operator fun invoke() {
        val manager: CredentialIssuersCoreManager = owner.credentialIssuersCoreManager
        manager.synchronizeIssuersList()
    }
}
