package com.evtavio.ks3edgewallet.core.flow.verification

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.finger.FingerDetector
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FingerOverlayView

sealed class FingerprintVerificationStep : FlowStep(false) {

    /**
     * The submission is a val, so equality stays fixed after construction, unlike the face capture
     * step.
     */
    data class CaptureFingerprints(
        val fingerprintsCaptureSubmission: FingerprintsCaptureSubmission? = null
    ) : FingerprintVerificationStep() {

        /**
         * Builds and returns [BiometricScanView] ready for fingerprints capture.
         * @param context the context used to construct the view
         * @param viewLifecycleOwner lifecycle owner of the view
         * @param detectorCallback callbacks during the capture
         * @param overlayView custom overlay view for the fingerprints camera, null shows the
         * default [FingerOverlayView]
         * @return BiometricScanView
         */
        @OptIn(KS3Biometric.PrivateAPI::class)
        fun buildMakeFingerprintsView(
            context: Context, viewLifecycleOwner: LifecycleOwner,
            detectorCallback: DetectorCallback, overlayView: OverlayView? = null
        ): BiometricScanView {
            // A new detector is built on each call, so every view gets its own callback
            // registration.
            val detector = FingerDetector().also {
                it.addCallback(detectorCallback)
            }
            return BiometricScanView.Builder.prepareView(
                context = context,
                lifecycleOwner = viewLifecycleOwner,
                scanViewConfig = ScanViewConfig.fingerDefaultScanConfig,
                detector = detector,
                overlayView = overlayView ?: FingerOverlayView(context)
            )
        }

        /**
         * Sets up the biometrics SDK.
         * @param fingerCaptureConfig custom configuration for the SDK optional
         * @param onSuccess result callback success for the [KS3Biometric.Fingerprint.setup] call
         */
        @OptIn(KS3Biometric.PrivateAPI::class)
        fun setupFingerSDK(
            context: Context,
            fingerCaptureConfig: FingerCaptureConfig = FingerCaptureConfig(),
            onSuccess: () -> Unit
        ) {
            // No customer id is passed here. Only success reaches the caller; a setup failure is
            // thrown as a KS3Exception from the adapter's onFailure.
            KS3Biometric.Fingerprint.setup(
                applicationContext = context,
                fingerCaptureConfig = fingerCaptureConfig,
                resultCallback = SuccessCallbackAdapter(onSuccess)
            )
        }

    }

    /**
     * Both fields default to null, so a failure may carry neither an error nor an attempt count.
     */
    data class FingerprintVerificationFail(
        val error: KS3Exception? = null,
        val availableAttempts: Int? = null,
    ) : FingerprintVerificationStep()

    data object FingerprintVerificationSuccess : FingerprintVerificationStep() {
        /**
         * Gives the same text as the name-based toString a data object already has.
         */
        override fun toString(): String {
            return "FingerprintVerificationSuccess"
        }
    }
}
