package com.evtavio.ks3edgewallet.face

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.evtavio.ks3biometric_common.biometric.Detector
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3edgewallet.errors.KS3BiometricFaceNotInitializedException
import com.ralvanor.camerakit.AirsnapFace
import jalveno.BiometricState
import jalveno.FaceCaptureProcessor
import jalveno.ImageUtils

/**
 * Runs face capture on camera frames, with an optional liveness check, and reports through the
 * inherited callbacks.
 */
class FaceDetector : Detector() {

    companion object {
        /**
         * Resolve the capture configuration for the face detector.
         *
         * @return the FaceCaptureConfig if available, null otherwise
         */
        @JvmStatic
        fun resolveCaptureConfig(detector: FaceDetector): FaceCaptureConfig? {
            // Get the face capture configuration from the biometric state
            val captureConfig = BiometricState.faceCaptureConfig
            // A missing config means face setup has not run. Every callback receives onFail, and
            // the caller receives null.
            if (captureConfig == null) {
                // Notify the callbacks that the face SDK is not initialized
                detector.callbacks.forEach {
                    it.onFail(KS3BiometricFaceNotInitializedException())
                }
                return null
            }
            // Return the capture configuration if available
            return captureConfig
        }
    }


    @JvmField
    val faceCapture: FaceCaptureProcessor

    init {
        val captureConfig by lazy { resolveCaptureConfig(this) }
        // The lazy config is read here, during construction. If it is absent, callbacks are
        // notified and FaceCaptureProcessor receives null.
        faceCapture = FaceCaptureProcessor(captureConfig, callbacks)
    }


    // Face capture does not restrict detection to a border
    override fun initBorder(frameWidth: Int, frameHeight: Int, viewWidth: Int, viewHeight: Int): Rect {
        return Rect(0, 0, 0, 0)
    }

    override fun detect(imageContainer: ImageContainer, onCloseProxy: () -> Unit) {
        val captureConfig = faceCapture.config
        // A frame is processed only when both the engine and the config exist. Otherwise it is
        // released and every callback receives onFail.
        if (faceCapture.airsnapFaceLazy.value != null && captureConfig != null) {
            // The frame is counted before the image check, so frames without an image still count.
            faceCapture.counters.messageCount++
            val image = imageContainer.image
            if (image == null) {
                // Every early return releases the frame through onCloseProxy.
                onCloseProxy()
                return
            }
            var bitmap: Bitmap? = ImageUtils.yuvToBitmap(ImageUtils.toYuvImage(image))
            if (bitmap != null && imageContainer.rotationDegrees != 0) {
                // Rotate the frame upright before detection
                val source = bitmap!!
                val matrix = Matrix()
                matrix.setRotate(imageContainer.rotationDegrees.toFloat())
                // Passing true applies filtering to the rotated copy.
                bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            }
            if (bitmap == null) {
                onCloseProxy()
                return
            }
            try {
                val list = if (captureConfig.isLivenessEnabled) {
                    faceCapture.getFaceBoxes(bitmap)
                } else {
                    faceCapture.airsnapFaceLazy.value?.detectFace(bitmap)
                }
                // Count consecutive frames with a valid face
                val count = if (faceCapture.evaluateFaceStatus(list, bitmap)) faceCapture.counter + 1 else 0
                faceCapture.counter = count
                // Example: with enableCaptureAfter = 3, capture is enabled on the fourth
                // consecutive valid frame (4 > 3).
                faceCapture.evaluationEnabled = count > captureConfig.enableCaptureAfter
                val captured = if (captureConfig.isLivenessEnabled) {
                    if (faceCapture.evaluationEnabled) {
                        val box = list?.firstOrNull()
                        // Only the first box is checked. Its liveness must exceed the threshold
                        // and be at most 1.0.
                        box != null && box.mLiveness > captureConfig.livenessThreshold && box.mLiveness <= 1.0f
                    } else {
                        false
                    }
                } else {
                    faceCapture.evaluationEnabled
                }
                // processFrame receives onCloseProxy, so releasing the frame on this path is left
                // to it.
                faceCapture.processFrame(captured, imageContainer, onCloseProxy)
            } catch (e: Exception) {
                e.printStackTrace()
                onCloseProxy()
            }
            return
        }
        onCloseProxy()
        faceCapture.callbacks.forEach {
            it.onFail(KS3BiometricFaceNotInitializedException())
        }
    }

    /**
     * Intentionally empty: face detection uses no camera sensor parameters.
     */
    override fun initCameraParameters(
        sensorWidth: Float,
        sensorHeight: Float,
        focalLenght: Float,
        zoomRatio: Float
    ) {
    }



    override fun clear() {
        AirsnapFace.Factory.closeSDK()
        // The SDK is closed first, and then the shared reference is dropped so the closed instance
        // is not reused.
        BiometricState.airsnapFace = null
    }

}
