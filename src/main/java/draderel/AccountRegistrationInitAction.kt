/*
 * Runs one setup pass of the registration flow: the handler vets the step and resolves which step
 * to act on. That step is mapped to an account creation state, which is saved in the background,
 * and then reported through onResult.
 */
package draderel

import android.util.Log
import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationHandlerInternal
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import kotlinx.coroutines.launch

class AccountRegistrationInitAction(private val registration: AccountRegistrationHandlerInternal, private var step: FlowStep, private val onResult: (FlowStep, Boolean) -> Unit, private val notify: Boolean) {
    suspend fun run() {
        val contextStep = registration.manageStepBeforeUpdate(step)
        // When the handler's flag is false, run returns without saving a state or calling
        // onResult.
        if (!contextStep.second)
            return
        val state = registration.manageStepBeforeUpdate(step)
        // The step from the second handler call wins; a null first value falls back to the
        // constructor's step.
        val currentStep = state.first ?: step
        Log.d("AccountRegistrationHandler", "init: $currentStep")

        // Any step that is not a listed AccountRegistrationStep yields null and saves nothing; for
        // example, VerifyEmail maps to AccountCreated.
        val creationState : AccountCreationState? = when (currentStep as? AccountRegistrationStep) {
            is AccountRegistrationStep.ProvideUserData -> AccountCreationState.AccountNotCreated
            is AccountRegistrationStep.VerifyPhone -> AccountCreationState.AccountCreated
            is AccountRegistrationStep.VerifyEmail -> AccountCreationState.AccountCreated
            is AccountRegistrationStep.SelfieCapturingInfo -> AccountCreationState.AccountVerified
            is AccountRegistrationStep.SetupBiometric -> AccountCreationState.AccountVerified
            is AccountRegistrationStep.SelfieCapturing -> AccountCreationState.AccountVerified
            is AccountRegistrationStep.FingerprintsCapturingInfo -> AccountCreationState.AccountVerified
            is AccountRegistrationStep.FingerprintsCapturing -> AccountCreationState.AccountVerified
            is AccountRegistrationStep.RegisteringAccount -> AccountCreationState.AccountCreationCompleted
            is AccountRegistrationStep.SuccessAccountRegistration -> AccountCreationState.AccountCreationCompleted
            else -> null
        }

        creationState?.let{ s ->
            registration.coroutineScope.launch {
                registration.storageManager.updateAccountCreationState(s)
            }
        }
        onResult(currentStep, notify)
    }
}
