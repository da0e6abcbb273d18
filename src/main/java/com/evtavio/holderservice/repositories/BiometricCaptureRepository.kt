package com.evtavio.holderservice.repositories

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3edgewallet.view.BiometricScanView

/**
 * Every method suspends and hands its outcome to the given callback; only the two view builders
 * return a value. The default configs are declared only here because Kotlin forbids an override
 * from redeclaring defaults, so an implementation receives these values whenever a caller omits
 * the argument.
 */
interface BiometricCaptureRepository {

    /**
     * @param faceCaptureConfig face capture configuration
     * @param resultCallback success/failure callback
     */
    suspend fun setupFaceCapture(faceCaptureConfig : FaceCaptureConfig = FaceCaptureConfig(false, false, false, 3, 3),
        resultCallback: ResultCallback)

    /**
     * @param fingerCaptureConfig finger capture configuration
     * @param resultCallback success/failure callback
     */
    suspend fun setupFingerCapture(fingerCaptureConfig : FingerCaptureConfig = FingerCaptureConfig(),
        resultCallback: ResultCallback
    )

    /**
     * Creates a fingerprint scan view for biometric capture.
     *
     * Runs on the main dispatcher because it creates and returns a View.
     */
    suspend fun prepareFingerBiometricScanView(context: Context,
        viewLifecycleOwner: LifecycleOwner,
        detectorCallback: DetectorCallback,
        positionCode: Int): BiometricScanView


    /**
     * Creates a face liveness view.
     *
     * Runs on the main dispatcher because it creates and returns a View.
     */
    suspend fun prepareFaceBiometricScanView(context: Context,
        viewLifecycleOwner: LifecycleOwner,
        detectorCallback: DetectorCallback
    ):BiometricScanView

    /**
     * @param resultCallback success/failure callback
     */
    suspend fun setupFaceVerification(resultCallback: ResultCallback
    )

    /**
     * @param resultCallback success/failure callback
     */
    suspend fun setupCryptographScan(resultCallback: ResultCallback
    )

    /**
     * @param faceImageBytes face image to match
     * @param matchResultCallback response callback
     */
    suspend fun verifyWithFace(faceImageBytes : ByteArray,
                               matchResultCallback: MatchResultCallback)

}
