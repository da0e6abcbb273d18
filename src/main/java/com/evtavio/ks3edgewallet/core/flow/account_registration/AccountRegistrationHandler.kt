/*
 * Entry point that the UI uses for account registration. It builds an
 * AccountRegistrationHandlerInternal from the given context, storage, issuer and authenticator
 * managers and the flow, and forwards calls to it. init passes the UI's step callback to
 * startRegistrationFlow. moveBack, retry and skip go straight to the flow. submit sends each step
 * to handling that matches its type.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import android.content.Context
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import draderel.EcosystemPortalAuthenticator
import kotlinx.coroutines.launch

class AccountRegistrationHandler(
    applicationContext: Context,
    storageManager: KS3StorageManager,
    credentialIssuersCoreManager: CredentialIssuersCoreManager,
    authenticationCoreManager: EcosystemPortalAuthenticator,
    private val accountRegistrationFlow: AccountRegistrationFlow
) {
    private var accountRegistrationHandlerInternal = AccountRegistrationHandlerInternal(
        applicationContext,
        storageManager,
        credentialIssuersCoreManager,
        authenticationCoreManager,
        accountRegistrationFlow
    )

    fun init(onStepUpdateCallback: (FlowStep, Boolean) -> Unit){
        accountRegistrationHandlerInternal.startRegistrationFlow(onStepUpdateCallback)
    }

    /**
     * Back, retry and skip act on the flow held by the internal handler.
     */
    fun moveBack(){
        accountRegistrationHandlerInternal.accountRegistrationFlow.stepBack()
    }

    fun retry(){
        accountRegistrationHandlerInternal.accountRegistrationFlow.retry()
    }

    fun skip(){
        accountRegistrationHandlerInternal.accountRegistrationFlow.skip()
    }

    /**
     * Steps that need saving or verification go to the internal handler. Info and setup steps only
     * advance the flow, and the success and failure steps do nothing.
     */
    fun submit(step: AccountRegistrationStep){
        // Read into a local so that the coroutines launched below keep this instance even if the
        // field is later replaced.
        val accountRegistrationHandlerInternal = this.accountRegistrationHandlerInternal
        when(step){
            is AccountRegistrationStep.ProvideUserData -> {
                accountRegistrationHandlerInternal.submitUserData(step)
            }
            is AccountRegistrationStep.VerifyPhone -> {
                accountRegistrationHandlerInternal.submitPhoneVerification(step)
            }
            is AccountRegistrationStep.VerifyEmail -> {
                accountRegistrationHandlerInternal.submitEmailVerification(step)
            }
            is AccountRegistrationStep.SelfieCapturingInfo -> {
                accountRegistrationHandlerInternal.accountRegistrationFlow.submit(step)
            }
            is AccountRegistrationStep.SetupBiometric -> {
                accountRegistrationHandlerInternal.accountRegistrationFlow.submit(step)
            }
            is AccountRegistrationStep.SelfieCapturing -> {
                // The capture bytes are stored on the internal handler before the save is
                // launched, and are null when there is no submission.
                accountRegistrationHandlerInternal.keyBytes = step.biometricCaptureSubmission?.biometricCaptureBytes
                // Runs in the internal handler's coroutine scope, so submit returns before the
                // selfie save finishes.
                accountRegistrationHandlerInternal.coroutineScope.launch {
                    SaveSelfieBiometric(accountRegistrationHandlerInternal, step).save()
                }
            }
            is AccountRegistrationStep.FingerprintsCapturingInfo -> {
                accountRegistrationHandlerInternal.accountRegistrationFlow.submit(step)
            }
            is AccountRegistrationStep.FingerprintsCapturing -> {
                // Same pattern as the selfie: the fingerprint data is stored first, then
                // saveFingerprints runs asynchronously.
                accountRegistrationHandlerInternal.fingerprintData = step.fingerprintsCaptureSubmission?.fingerprintData
                accountRegistrationHandlerInternal.coroutineScope.launch {
                    accountRegistrationHandlerInternal.saveFingerprints(step)
                }
            }
            is AccountRegistrationStep.RegisteringAccount -> {
                // Instead of advancing the queue, this shows the success step with false as the
                // complete flag.
                accountRegistrationHandlerInternal.accountRegistrationFlow.show(
                    AccountRegistrationStep.SuccessAccountRegistration
                )
            }
            is AccountRegistrationStep.SuccessAccountRegistration -> Unit
            is AccountRegistrationStep.VerifyFail -> Unit
        }
    }
}
