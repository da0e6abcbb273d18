/*
 * Sends sign-in steps submitted by the UI to the controller that carries them out, and offers
 * back, retry and skip on the shared flow. The caller installs its step callback through init.
 * SignIn and VerifyPhone steps run as coroutines on the controller's scope. Any other step goes
 * straight to the flow, which advances or reports Success.
 */
package com.evtavio.ks3edgewallet.core.flow.signin

import android.content.Context
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.errors.KS3UnexpectedStepModelException
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import draderel.EcosystemPortalAuthenticator
import draderel.MessageSender
import kotlinx.coroutines.launch

class SignInHandler(
    applicationContext: Context,
    storageManager: KS3StorageManager,
    messageCoreManager: MessageSender,
    credentialIssuersCoreManager: CredentialIssuersCoreManager,
    authenticationCoreManager: EcosystemPortalAuthenticator,
    signInFlow: SignInFlow
) {
    private val signInHandlerInternal = SignInController(
        applicationContext = applicationContext,
        storageManager = storageManager,
        messageCoreManager = messageCoreManager,
        credentialIssuersCoreManager = credentialIssuersCoreManager,
        authenticationCoreManager = authenticationCoreManager,
        signInFlow = signInFlow
    )

    fun init(onStepUpdateCallback: (step: FlowStep, canBeSkipped: Boolean) -> Unit) {
        signInHandlerInternal.setStepUpdateCallback(onStepUpdateCallback)
    }

    fun submit(step: SignInStep) {
        signInHandlerInternal.run {
            when {
                step is SignInStep.SignIn -> {
                    scope.launch { signIn(step) }
                }

                step is SignInStep.VerifyPhone -> {
                    // This check runs before the coroutine starts, so a missing submission throws
                    // to the caller at once instead of inside the coroutine.
                    if (step.contactVerificationSubmission == null) {
                        throw KS3UnexpectedStepModelException().apply { description = "User data is null" }
                    }
                    // The phone type name goes to verifyPhone, which uses it for both the
                    // login-allowed check and the recorded attempt.
                    val type = ContactType.PHONE.typeName
                    scope.launch { verifyPhone(step, signInHandlerInternal = signInHandlerInternal, type) }
                }

                else -> signInFlow.submit(step)
            }
        }
    }

    /**
     * Back, retry and skip act only on the flow and bypass the controller's coroutines.
     */
    fun moveBack() = signInHandlerInternal.signInFlow.stepBack()

    fun retry() = signInHandlerInternal.signInFlow.retry()

    /**
     * Any KS3Exception thrown by the flow's skip reaches the caller.
     */
    @Throws(KS3Exception::class)
    fun skip() = signInHandlerInternal.signInFlow.skip()
}
