/*
 * Suspending wrapper that synchronizes the issuers list through the sign-in controller's
 * credential issuers manager.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.signin.SignInController

internal class IssuersSyncLambda(
    private val flow: SignInController
) {
    suspend operator fun invoke(): Unit {
        flow.credentialIssuersCoreManager.synchronizeIssuersList()
    }
}
