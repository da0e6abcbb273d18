/*
 * Turns an Error step from the account-creation flow into feedback on the view model. An
 * account-exists error goes to the view model's own handler, while a network outage or any other
 * error opens the error dialog with a matching error type. The step is cleared afterwards
 * whichever branch ran.
 */
package com.evtavio.auth.presentation.registration.createaccount

import com.evtavio.common.model.ErrorType
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.error.KS3AccountAlreadyExistsException
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3edgewallet.core.flow.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

private class CreateAccountViewModelHandleErrorStep(
    private val step: Error,
    private val viewModel: CreateAccountViewModel,
) : suspend (CoroutineScope)->Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (step.error) {
            is KS3AccountAlreadyExistsException ->
                viewModel.handleAccountExistsError()

            is KS3NetworkDownException ->
                viewModel._state.update {
                    // update applies copy to the current state, so every field other than these
                    // two keeps its value.
                    it.copy(
                        showErrorDialog = true,
                        errorType = ErrorType.NoInternetConnection,
                    )
                }

            else ->
                viewModel._state.update {
                    // A null error, or one with no description, still opens the dialog, with
                    // WithMessage given null.
                    it.copy(
                        showErrorDialog = true,
                        errorType = ErrorType.WithMessage(step.error?.description),
                    )
                }
        }
        // The failed step has been handled, so it is dropped from the creation flow.
        EdgeWalletWrapper.AccountCreationFlow.clearCurrentStep()
    }
}
