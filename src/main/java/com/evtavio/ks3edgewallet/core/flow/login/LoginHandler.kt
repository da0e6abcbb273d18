/*
 * Gives the UI a login entry point over a LoginManager built from the injected storage, issuer
 * manager and three verification flows. init stores the chosen LoginFlowType on the manager and
 * launches a LoginFlowLambda in the manager's scope, which reports steps through the callback.
 * moveBack, retry and skip dispatch on that stored type, while submit dispatches on the submitted
 * step's class, launching coroutines for passcode and face steps and calling fingerprint
 * verification directly.
 */
package com.evtavio.ks3edgewallet.core.flow.login

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.errors.KS3BiometricsAuthNotAvailableFailedException
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeFlow
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeStep
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationFlow
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationFlow
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

import draderel.BiometricVerifyLambda
import draderel.LoginFlowLambda
import draderel.LoginManager
import draderel.LoginPasscodeLambda
import draderel.VerificationResultCallback

import kotlinx.coroutines.launch

class LoginHandler(
    storageManager: KS3StorageManager,
    credentialIssuersCoreManager: CredentialIssuersCoreManager,
    loginPasscodeFlow: LoginPasscodeFlow,
    fingerprintVerificationFlow: FingerprintVerificationFlow,
    faceVerificationFlow: FaceVerificationFlow
) {

    private val loginHandlerInternal = LoginManager(
        storageManager,
        credentialIssuersCoreManager,
        fingerprintVerificationFlow,
        faceVerificationFlow,
        loginPasscodeFlow
    )


    fun init(loginFlowType: LoginFlowType, onStepUpdateCallback: (FlowStep, Boolean) -> Unit) {
        // Set before launching so moveBack, retry and skip see the chosen type even before the
        // coroutine has started.
        loginHandlerInternal.loginFlowType = loginFlowType
        // init returns at once; steps reach onStepUpdateCallback later from inside this coroutine.
        loginHandlerInternal.scope.launch {
            LoginFlowLambda(
                owner = loginHandlerInternal,
                loginFlowType = loginFlowType,
                onStep = onStepUpdateCallback
            )()
        }

    }

    /**
     * A new LoginFlowType value needs a branch here and in retry and skip.
     */
    fun moveBack() {
        when(loginHandlerInternal.loginFlowType) {
            LoginFlowType.PASSCODE -> loginHandlerInternal.passcodeFlow.stepBack()
            LoginFlowType.SELFIE -> loginHandlerInternal.faceFlow.stepBack()
            LoginFlowType.FINGERPRINTS -> loginHandlerInternal.fingerprintFlow.stepBack()
        }
    }

    fun retry() {
        when(loginHandlerInternal.loginFlowType) {
            LoginFlowType.PASSCODE -> loginHandlerInternal.passcodeFlow.retry()
            LoginFlowType.SELFIE -> loginHandlerInternal.faceFlow.retry()
            LoginFlowType.FINGERPRINTS -> loginHandlerInternal.fingerprintFlow.retry()
        }
    }

    @Throws(KS3Exception::class)
    fun skip() {
        when(loginHandlerInternal.loginFlowType) {
            LoginFlowType.PASSCODE -> loginHandlerInternal.passcodeFlow.skip()
            LoginFlowType.SELFIE -> loginHandlerInternal.faceFlow.skip()
            LoginFlowType.FINGERPRINTS -> loginHandlerInternal.fingerprintFlow.skip()
        }
    }

    @Throws(KS3Exception::class)
    fun submit(step: FlowStep) {
        // Routes by the step's runtime class, not the stored flow type; any other FlowStep matches
        // no branch and is ignored.
        when(step) {
            is LoginPasscodeStep.LoginWithPasscode -> loginHandlerInternal.scope.launch(block = LoginPasscodeLambda(step, loginHandlerInternal))
            is FaceVerificationStep.CaptureFace -> loginHandlerInternal.scope.launch(block = BiometricVerifyLambda(step, loginHandlerInternal))
            is FingerprintVerificationStep.CaptureFingerprints -> {
                // A null submission or null fingerprint data both go to the error branch below.
                step.fingerprintsCaptureSubmission?.fingerprintData?.let {
                    // The match result arrives through VerificationResultCallback bound to the
                    // manager, not as a return value; threshold is passed as null.
                    loginHandlerInternal.repositoryLazy.value.verifyFingerprints(
                        fingerprintData = it,
                        threshold = null,
                        matchResultCallback = VerificationResultCallback(loginHandlerInternal)
                    )
                } ?: run {
                    // Overwrites the default description with a more specific message, while
                    // localizedDescription keeps the biometrics-unavailable key.
                    val error = KS3BiometricsAuthNotAvailableFailedException().apply {
                        this.description =
                            "BiometricData is null"
                    }
                    // Shown as an Error step in the fingerprint flow rather than thrown, so submit
                    // returns normally here.
                    loginHandlerInternal.fingerprintFlow.show(Error(error))
                }
            }
        }
    }
}
