/*
 * Loads stored connections through the sign-in controller's storage manager and passes them to
 * notifyKeysUpdated.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.signin.SignInController

class SigninConnectionsJob(private val owner: SignInController) {
    suspend fun execute() {
        val localConnections = owner.storageManager.getConnections()
        owner.notifyKeysUpdated(localConnections)
    }
}
