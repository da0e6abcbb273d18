/*
 * Defines the face verification steps: a capture step with two independent helpers, plus failure
 * and success outcomes. One helper builds the selfie camera view, which reports through the
 * DetectorCallback on its detector. The other sets up the face SDK, which reports through a
 * ResultCallback.
 */
package com.evtavio.ks3edgewallet.core.flow.verification

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.face.FaceDetector
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FaceOverlayView

sealed class FaceVerificationStep : FlowStep(false) {

    /**
     * The submission is null until a capture result is assigned, and because it is a var it can be
     * set on the existing step.
     */
    data class CaptureFace(
        var biometricCaptureSubmission: BiometricCaptureSubmission? = null
    ) : FaceVerificationStep() {

        /**
         * Builds and returns [BiometricScanView] ready for selfie capture.
         * @param context the context used to construct the view
         * @param viewLifecycleOwner lifecycle owner of the view
         * @param detectorCallback callbacks during the capture
         * @return BiometricScanView
         */
        @OptIn(KS3Biometric.PrivateAPI::class)
        fun buildMakeSelfieView(
            context: Context, viewLifecycleOwner: LifecycleOwner,
            detectorCallback: DetectorCallback
        ): BiometricScanView {
            // Each call builds a new detector, and the caller's callback is registered before the
            // detector is handed to the view builder.
            val detector = FaceDetector().also {
                it.addCallback(detectorCallback)
            }
            // Always uses the default face scan configuration and a fresh FaceOverlayView; unlike
            // the fingerprint capture, no custom overlay can be passed.
            return BiometricScanView.Builder.prepareView(
                context = context,
                lifecycleOwner = viewLifecycleOwner,
                scanViewConfig = ScanViewConfig.faceDefaultScanConfig,
                detector = detector,
                overlayView = FaceOverlayView(context)
            )
        }

        /**
         * Sets up the biometrics SDK.
         * @param faceCaptureConfig custom configuration for the SDK optional
         * @param resultCallback result callbacks for the [KS3Biometric.Face.setup] call
         */
        @OptIn(KS3Biometric.PrivateAPI::class)
        fun setupFaceSDK(
            context: Context,
            faceCaptureConfig: FaceCaptureConfig = FaceCaptureConfig(),
            resultCallback: ResultCallback
        ) {
            // The package name is taken from the given context, and the caller's callback is
            // wrapped in a ResultCallbackDelegate that forwards success and failure unchanged.
            KS3Biometric.Face.setup(
                applicationContext = context,
                packageName = context.packageName,
                faceCaptureConfig = faceCaptureConfig,
                resultCallback = ResultCallbackDelegate(resultCallback)
            )
        }

    }

    /**
     * Both fields default to null, so a failure can be reported without an error or an attempts
     * count.
     */
    data class FaceVerificationFail(
        val error: KS3Exception? = null,
        val availableAttempts: Int? = null,
    ) : FaceVerificationStep()

    data object FaceVerificationSuccess : FaceVerificationStep() {
        override fun toString(): String {
            return "FaceVerificationSuccess"
        }
    }
}
