/*
 * Drives the account registration steps on top of FlowStepNavigator, sending each step change to a
 * callback registered with setup. show reports a step with false as the complete flag. submit
 * moves to the next queued step, or reports Success once none remain.
 * updateStepsByAccountCreationState trims the step queue to match how far an existing account has
 * got.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import draderel.FlowStepNavigator

class AccountRegistrationFlow(private val stepsList: List<AccountRegistrationStep>):FlowStepNavigator(stepsList) {

    companion object{
        /**
         * A getter, so each access builds fresh step instances. The order runs from user data
         * through phone, biometric setup, selfie and fingerprints to RegisteringAccount;
         * VerifyEmail is not in this list.
         */
        val defaultStepsList
        get() = listOf(
            AccountRegistrationStep.ProvideUserData(),
            AccountRegistrationStep.VerifyPhone(),
            AccountRegistrationStep.SetupBiometric(),
            AccountRegistrationStep.SelfieCapturingInfo(),
            AccountRegistrationStep.SelfieCapturing(),
            AccountRegistrationStep.FingerprintsCapturingInfo(),
            AccountRegistrationStep.FingerprintsCapturing(),
            AccountRegistrationStep.RegisteringAccount
        )
    }

    private var onStepUpdateCallback: ((FlowStep, Boolean) -> Unit)? = null
    /**
     * Forwards to the callback from setup; updates that come before setup is called are dropped.
     */
    override val onStepUpdate: (FlowStep, Boolean) -> Unit = { newStep, complete -> onStepUpdateCallback?.let { it(newStep, complete) }  }

    fun setup(onStepUpdateCallback: ((FlowStep, Boolean) -> Unit)) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

    override fun <T: FlowStep> show(step: T){
        onStepUpdateCallback?.let { it(step, false) }
    }

    /**
     * The submitted step is not used; only the queue position decides whether to advance or to
     * report Success with false as the complete flag.
     */
    override fun <T: FlowStep> submit(step: T){
        if(this.hasNext())
            moveNext()
        else
            onStepUpdate(Success, false)
    }

    fun updateStepsByAccountCreationState(
        accountCreationState: AccountCreationState
    ) {
        // Works on a copy of the list given at construction, so each call starts from the full
        // list and not from an earlier trim.
        var _stepsList = stepsList.toMutableList()
        when (accountCreationState) {
            // Returns without touching the queue.
            AccountCreationState.AccountNotCreated -> return
            AccountCreationState.AccountCreated -> {
                _stepsList.removeIf {
                    it is AccountRegistrationStep.ProvideUserData
                }
            }

            // Drops the data, phone and email steps; the default list of 8 becomes 6, since it has
            // no VerifyEmail step.
            AccountCreationState.AccountVerified -> {
                _stepsList.removeIf {
                    it is AccountRegistrationStep.ProvideUserData
                }
                _stepsList.removeIf {
                    it is AccountRegistrationStep.VerifyPhone
                }
                _stepsList.removeIf {
                    it is AccountRegistrationStep.VerifyEmail
                }
            }

            // Only the final registering step is left.
            AccountCreationState.AccountCreationCompleted -> {
                _stepsList = mutableListOf<AccountRegistrationStep>(
                    AccountRegistrationStep.RegisteringAccount
                )
            }
        }
        updateStepsQueue(_stepsList)
    }
}
