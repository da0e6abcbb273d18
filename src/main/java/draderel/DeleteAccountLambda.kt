/*
 * Wraps the account-deletion handler so that calling the object suspends until deleteAccount
 * finishes.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountHandlerInternal

class DeleteAccountLambda(private val handler: DeleteAccountHandlerInternal) {
    suspend operator fun invoke() {
        handler.deleteAccount()
    }
}
