/*
 * Defines the steps of account registration as one sealed family of FlowStep values, each holding
 * the data gathered on its screen. The flag passed to the FlowStep constructor marks which steps
 * may be skipped: the two info screens, email verification, VerifyFail and FailAttemptStep pass
 * true, and every other step keeps the default of false. The two capture steps also set up the
 * matching biometric module and build their scan view. Each view pairs a new detector with a
 * default scan config and an overlay. The nested Error types each wrap an optional KS3Exception.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3common.models.flowsubmission.ContactVerificationSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.flow.workflow.FunctionResultCallback
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.face.FaceDetector
import com.evtavio.ks3edgewallet.finger.FingerDetector
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FaceOverlayView
import com.evtavio.ks3edgewallet.view.FingerOverlayView

/**
 * possibleSkip defaults to false, so a step can be skipped only when its subclass passes true.
 */
sealed class AccountRegistrationStep(
    possibleSkip: Boolean = false,
) : FlowStep(possibleSkip) {
    class SetupBiometric : AccountRegistrationStep()

    class FingerprintsCapturingInfo : AccountRegistrationStep(true)
    data class FingerprintsCapturing(
        var fingerprintsCaptureSubmission: FingerprintsCaptureSubmission? = null,
    ) : AccountRegistrationStep() {
        /**
         * Each call creates a new FingerDetector and adds detectorCallback to it before handing it
         * to prepareView, so the callback is attached before the view exists. Passing no
         * overlayView falls back to a new FingerOverlayView built from the same context.
         */
        fun buildMakeFingerprintsView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            detectorCallback: DetectorCallback,
            overlayView: OverlayView? = null,
        ): BiometricScanView = FingerDetector().also {
            it.addCallback(detectorCallback)
        }.let {
            BiometricScanView.Builder.prepareView(
                context = context,
                lifecycleOwner = viewLifecycleOwner,
                scanViewConfig = ScanViewConfig.fingerDefaultScanConfig,
                detector = it,
                overlayView = overlayView ?: FingerOverlayView(context),
            )
        }

        /**
         * The caller can supply its own FingerCaptureConfig; otherwise a default-constructed one
         * is used.
         */
        fun setupFingerSDK(
            context: Context,
            fingerCaptureConfig: FingerCaptureConfig = FingerCaptureConfig(),
            onSuccess: () -> Unit,
        ) {
            // onSuccess signals completion; a failed setup is rethrown by FunctionResultCallback.
            KS3Biometric.Fingerprint.setup(context, fingerCaptureConfig, FunctionResultCallback { onSuccess() })
        }
    }

    class SelfieCapturingInfo : AccountRegistrationStep(true)
    data class SelfieCapturing(
        var biometricCaptureSubmission: BiometricCaptureSubmission? = null
    ) : AccountRegistrationStep() {
        fun setupFaceSDK(context: Context, onSuccess: () -> Unit) {
            // The second setup argument is the app's own package name, read from context. Unlike
            // the fingerprint setup, the face config here is always a default FaceCaptureConfig
            // and cannot be changed by the caller.
            KS3Biometric.Face.setup(context, context.packageName, FaceCaptureConfig(), FunctionResultCallback { onSuccess() })
        }

        /**
         * Works the same way as the fingerprint builder but with a FaceDetector and the face
         * default scan config. It falls back to a FaceOverlayView when no overlay is given.
         */
        fun buildMakeSelfieView(
            context: Context,
            viewLifecycleOwner: LifecycleOwner,
            detectorCallback: DetectorCallback,
            overlayView: OverlayView? = null
        ): BiometricScanView = FaceDetector().also {
            it.addCallback(detectorCallback)
        }.let {
            BiometricScanView.Builder.prepareView(
                context = context,
                lifecycleOwner = viewLifecycleOwner,
                scanViewConfig = ScanViewConfig.faceDefaultScanConfig,
                detector = it,
                overlayView = overlayView ?: FaceOverlayView(context),
            )
        }
    }

    data class VerifyPhone(
        val phoneNumber: String? = null,
        val contactVerificationSubmission: ContactVerificationSubmission? = null,
        val isVerified: Boolean? = null
    ) : AccountRegistrationStep()

    data class VerifyEmail(
        val email: String? = null,
        val contactVerificationSubmission: ContactVerificationSubmission? = null,
        val isVerified: Boolean? = null
    ) : AccountRegistrationStep(true)

    /**
     * contactType has no default, so every VerifyFail must name the contact it concerns. Because
     * it is a var, it can be changed after the step is created.
     */
    data class VerifyFail(
        val error: KS3Exception? = null,
        var contactType: ContactType,
        val availableAttempts: Int? = null,
    ) : AccountRegistrationStep(true)

    data class ProvideUserData(
        val userDataAuthSubmission: UserDataAuthSubmission? = null
    ) : AccountRegistrationStep()

    data object RegisteringAccount : AccountRegistrationStep() {
        override fun toString(): String = "RegisteringAccount"
    }

    /**
     * Extends FlowStep directly rather than AccountRegistrationStep. A when over
     * AccountRegistrationStep subtypes therefore does not cover it, even though it is nested here.
     */
    data class FailAttemptStep(
        val lastFailTimestamp: Long? = null,
        val leftSecondsToNextAttempt: Int? = null
    ) : FlowStep(true)

    data object SuccessAccountRegistration : AccountRegistrationStep() {
        override fun toString(): String = "SuccessAccountRegistration"
    }

    /**
     * Registration errors that the create-account screen tells apart.
     */
    sealed class Error(error: KS3Exception? = null) : com.evtavio.ks3edgewallet.core.flow.Error(error) {
        /**
         * Each error subclass only forwards its optional exception to the shared Error base, so
         * the subclass itself is what tells the cases apart.
         */
        class EmailVerificationFailed(error: KS3Exception? = null) : Error(error)
        class EmailAlreadyExists(error: KS3Exception? = null) : Error(error)
        class EmailDomainNotAllowed(error: KS3Exception? = null) : Error(error)
        class OTPCodeGenerationFailed(error: KS3Exception? = null) : Error(error)
    }
}
