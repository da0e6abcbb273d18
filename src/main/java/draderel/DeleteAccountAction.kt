/*
 * Wraps a DeleteAccountHandlerInternal so account deletion starts from one suspending call.
 */
package draderel

import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountHandlerInternal

/**
 * Runs the account deletion flow.
 */
class DeleteAccountAction(private val flow: DeleteAccountHandlerInternal) {
    suspend fun invoke() {
        // Exceptions from deleteAccount are not caught here and reach the caller.
        flow.deleteAccount()
    }
}
