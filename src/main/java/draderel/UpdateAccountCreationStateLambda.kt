/*
 * When invoked, stores the account creation state fixed at construction through the registration
 * flow's storage manager.
 */
package draderel

import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationHandlerInternal

class UpdateAccountCreationStateLambda(
    private val registrationFlow: AccountRegistrationHandlerInternal,
    private val state: AccountCreationState
    ) {
    suspend operator fun invoke(){
        registrationFlow.storageManager.updateAccountCreationState(state)
    }
}
