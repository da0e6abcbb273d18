/*
 * Adapts the shared finger capture processor to the Detector contract: border setup, camera
 * parameters and frames pass straight through to a FingerCaptureProcessor built from the capture
 * config held in BiometricState. The config is looked up only once, while the detector is
 * constructed. If it is missing, every registered callback receives a not-initialized failure, and
 * later frames are released without processing. clear closes the finger SDK kept in BiometricState
 * and sets it to null.
 */
package com.evtavio.ks3edgewallet.finger

import android.graphics.Rect
import com.evtavio.ks3biometric_common.biometric.Detector
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.errors.KS3BiometricFingerNotInitializedException
import jalveno.BiometricState
import jalveno.FingerCaptureProcessor

class FingerDetector : Detector() {
    private val captureConfig = lazy { resolveCaptureConfig() }
    /**
     * Building the processor reads captureConfig.value, so the lazy lookup and any failure report
     * happen during construction, and later changes to BiometricState are not seen.
     */
    private val captureProcessor = FingerCaptureProcessor(captureConfig.value, callbacks)

    override fun initBorder(frameWidth: Int, frameHeight: Int, viewWidth: Int, viewHeight: Int): Rect {
        return captureProcessor.initBorderRect(frameWidth, frameHeight, viewWidth, viewHeight)
    }

    override fun initCameraParameters(sensorWidth: Float, sensorHeight: Float, focalLenght: Float, zoomRatio: Float) {
        captureProcessor.initCameraParameters(sensorWidth, sensorHeight, focalLenght, zoomRatio)
    }

    override fun detect(imageContainer: ImageContainer, onCloseProxy: () -> Unit) {
        captureConfig.value?.let { config ->
            captureProcessor.processImage(
                imageContainer,
                config.positionCode,
                onCloseProxy
            )
        }
        // Without a config no processing is started, so the close callback is called here to let
        // the caller release the frame.
        if (captureConfig.value == null) onCloseProxy()
    }

    override fun clear() {
        Logger.i("setting finger SDK :null")
        BiometricState.fingerSDK?.closeSdk()
        BiometricState.fingerSDK = null
    }

    companion object {
        private fun FingerDetector.resolveCaptureConfig(): FingerCaptureConfig? {
            val result = BiometricState.fingerCaptureConfig
            //report the error to the callbacks when sdk was uninitialized and go further to avoid app crash
            if (result == null) {
                callbacks.forEach {
                    it.onFail(KS3BiometricFingerNotInitializedException())
                }
            }
            return result
        }
    }
}
