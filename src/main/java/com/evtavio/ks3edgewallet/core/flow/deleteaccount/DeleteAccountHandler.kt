/*
 * Turns the caller's delete-account actions into flow steps and biometric checks. init must run
 * first, since it stores the verification type and the step callback on the internal handler.
 * Submitting ConfirmDeleteAccount shows the face or fingerprint capture step for that type.
 * Submitting a capture step sends its data to the verifier, whose match callback is given the
 * internal handler. Back, retry and skip go straight to the flow.
 */
package com.evtavio.ks3edgewallet.core.flow.deleteaccount

import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.errors.KS3BiometricsAuthNotAvailableFailedException
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import draderel.FaceMatchCallback
import draderel.FingerprintMatchCallback
import draderel.MessageSender

class DeleteAccountHandler(
    deleteAccountFlow: DeleteAccountFlow,
    storageManager: KS3StorageManager,
    messageCoreManager: MessageSender
) {

    private val deleteAccountHandlerInternal =
        DeleteAccountHandlerInternal(deleteAccountFlow, storageManager, messageCoreManager)

    /**
     * Until this is called, submitting ConfirmDeleteAccount reads an unset lateinit type and
     * throws.
     */
    fun init(
        biometricVerificationType: BiometricVerificationType,
        onStepUpdateCallback: (FlowStep) -> Unit
    ) {
        deleteAccountHandlerInternal.initialize(biometricVerificationType, onStepUpdateCallback)
    }

    fun moveBack() {
        deleteAccountHandlerInternal.flow.stepBack()
    }

    fun retry() {
        deleteAccountHandlerInternal.flow.retry()
    }

    fun skip() {
        deleteAccountHandlerInternal.flow.skip()
    }

    fun submit(step: FlowStep) {
        // Steps other than these three are ignored, since the when has no else branch.
        when (step) {
            is DeleteAccountStep.ConfirmDeleteAccount -> {
                // The capture step is shown rather than submitted, so the flow does not move past
                // ConfirmDeleteAccount here.
                when (deleteAccountHandlerInternal.biometricVerificationType) {
                    BiometricVerificationType.FACE -> deleteAccountHandlerInternal.flow.show(
                        FaceVerificationStep.CaptureFace()
                    )
                    BiometricVerificationType.FINGERPRINT -> deleteAccountHandlerInternal.flow.show(
                        FingerprintVerificationStep.CaptureFingerprints()
                    )
                }
            }
            is FingerprintVerificationStep.CaptureFingerprints -> {
                // A missing submission shows an Error step and returns early, so no verification
                // call is made.
                val fingerprints =
                    step.fingerprintsCaptureSubmission?.fingerprintData ?: run {
                        deleteAccountHandlerInternal.flow.show(
                            Error(
                                KS3BiometricsAuthNotAvailableFailedException().apply {
                                    description = "BiometricData is null"
                                }
                            )
                        )
                        return
                    }

                // The match result comes back through FingerprintMatchCallback, which is given the
                // internal handler. No threshold is passed.
                deleteAccountHandlerInternal.communicationProvider.verifyFingerprints(
                    fingerprints,
                    threshold = null,
                    matchResultCallback = FingerprintMatchCallback(deleteAccountHandlerInternal)
                )
            }

            is FaceVerificationStep.CaptureFace -> {
                // Same rule as for fingerprints: without capture bytes an Error is shown and
                // nothing is sent.
                val biometricCaptureBytes =
                    step.biometricCaptureSubmission?.biometricCaptureBytes ?: run {
                        deleteAccountHandlerInternal.flow.show(
                            Error(
                                KS3BiometricsAuthNotAvailableFailedException().apply {
                                    description = "BiometricData is null"
                                }
                            )
                        )
                        return
                    }

                // FaceMatchCallback likewise receives the internal handler, and no threshold is
                // passed.
                deleteAccountHandlerInternal.communicationProvider.verifyFace(
                    biometricCaptureBytes,
                    threshold = null,
                    matchResultCallback = FaceMatchCallback(deleteAccountHandlerInternal)
                )
            }
        }
    }
}
