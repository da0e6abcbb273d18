/*
 * Turns camera frames into face statuses for a list of DetectorCallback listeners. getFaceBoxes
 * either only detects faces with the AirsnapFace instance taken once from BiometricState, or, when
 * evaluationEnabled is set, runs the full evaluation with thresholds from config.
 * evaluateFaceStatus turns that output and the same bitmap into one FaceDetectorStatus. It uses
 * the shared counters across calls, so statuses reach the callbacks in batches rather than on
 * every frame. processFrame is a separate path that rotates the frame upright and hands it to the
 * callbacks as detected.
 */
package jalveno

import android.graphics.Bitmap
import android.graphics.Matrix
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectedEvent
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.errors.KS3BiometricFaceNotInitializedException
import com.ralvanor.camerakit.AirsnapFace
import com.ralvanor.camerakit.FaceBox
import kotlin.math.abs

class FaceCaptureProcessor(
    val config: FaceCaptureConfig?,
    val callbacks: List<DetectorCallback>,
) {

    var counter: Int = 0
    /**
     * Tallies status hits across calls to evaluateFaceStatus. All its fields are reset together
     * whenever a status is sent.
     */
    val counters = FaceStatusCounters()
    /**
     * Picks the branch of getFaceBoxes: false only detects boxes, while true runs the full
     * evaluation and needs a non-null config.
     */
    var evaluationEnabled: Boolean = false

    // Reports a failure to every callback when the face SDK has not been set up
    val airsnapFaceLazy = lazy {
        // This is read only on the first access to value. The result is cached even when it is
        // null, so onFail fires at most once per processor and a face SDK set later is not picked
        // up.
        val airsnapFace = BiometricState.airsnapFace
        if (airsnapFace == null) {
            callbacks.forEach {
                it.onFail(KS3BiometricFaceNotInitializedException())
            }
        }
        airsnapFace
    }


    fun getFaceBoxes(bitmap: Bitmap): java.util.ArrayList<FaceBox>? {
        // In evaluation mode a null config makes the whole call return null.
        return if (!evaluationEnabled) {
            // detect only, don't evaluate
            Logger.i(tag = "KS3BIOMETRIC", message = "getFaceBoxes: detect face")
            // This is null when the face SDK is missing, and evaluateFaceStatus then reports
            // NoFaceDetected.
            airsnapFaceLazy.value?.detectFace(bitmap)
        } else {
            // evaluate face
            config?.let { config ->
                val thresholds = floatArrayOf(
                    config.blurMin,
                    config.blurMax,
                    config.exposureMin,
                    config.exposureMax,
                    config.brightnessMin,
                    config.brightnessMax
                )

                // Thresholds, token parameters and colours go to evalFace as positional arrays, so
                // reordering their elements changes their meaning.
                val tokenParams =
                    floatArrayOf(config.tokenWidth, config.saveToken, config.compression)
                val segmentedColors =
                    intArrayOf(config.segmentedImageR, config.segmentedImageG, config.segmentedImageB)
                Logger.i(tag = "KS3BIOMETRIC", message = "getFaceBoxes: eval face")
                val faces = AirsnapFace.Factory.evalFace(
                    bitmap,
                    config.doIcao,
                    config.doQualityCheck,
                    thresholds,
                    config.getReferenceImageMrtd,
                    tokenParams,
                    config.getSegmentedImage,
                    segmentedColors
                )
                // Only the first face is logged, but the whole list is returned.
                if (faces.isNotEmpty()) {
                    val face = faces.first()
                    Logger.i(tag = "KS3BIOMETRIC", message = "getFaceBoxes: face evaluated: ${face?.mLiveness}")
                }
                faces
            }
        }
    }

    fun evaluateFaceStatus(
        output: java.util.ArrayList<FaceBox>?,
        bitmap: Bitmap,
    ): Boolean {
        // Without a config nothing is sent to the callbacks and the frame counts as not Ok.
        config ?: return false

        if (output.isNullOrEmpty()) {
            callbacks.forEach {
                it.onNewStatus(detectorStatus = FaceDetectorStatus.NoFaceDetected)
            }
            return false
        }

        // Only a single face is scored, so two or more boxes end evaluation here.
        if (output.size > 1) {
            callbacks.forEach {
                it.onNewStatus(detectorStatus = FaceDetectorStatus.MultipleFacesDetected)
            }
            return false
        }

        val box = output.first()
        val masked = box.mMask
        val sunglasses = box.mSunGlass
        val pan = box.mPan
        val pitch = box.mPitch
        val roll = box.mRoll
        val leftEye = box.mLeftEyeClose
        val rightEye = box.mRightEyeClose
        val brisq = box.mBrisque

        val width = box.mRight - box.mLeft
        val height = box.mBottom - box.mTop

        val imageCenterX = bitmap.width / 2
        // The target centre sits at 55% of the height, so the face is expected slightly below the
        // middle of the frame. Horizontally the target is the true middle.
        val imageCenterY = (bitmap.height * .55f)

        val faceCenterX = box.mLeft + width / 2f
        val faceCenterY = box.mTop + height * .5f

        val diffCenterX = abs(faceCenterX - imageCenterX)
        val diffCenterY = abs(faceCenterY - imageCenterY)

        // The tolerance is a percentage of each image side: with 10 on a 1000 x 1500 bitmap the
        // centre may drift 100 px sideways and 150 px up or down.
        val deltaCenterToleranceX = config.faceCentreToImageCentreTolerance / 100f * bitmap.width
        val deltaCenterToleranceY = config.faceCentreToImageCentreTolerance / 100f * bitmap.height

        // The face box width must lie between 45% and 55% of the bitmap width: on a 1000 px frame,
        // 440 gives CameraFar and 560 gives CameraClose.
        val isCloseTooMuch = bitmap.width * .55f
        val isFarTooMuch = bitmap.width * .45f

        // The order is very important!
        val status = when {
            // The first true branch wins. A masked face that is also too far is reported as
            // MaskDetected, and only maskCount grows.
            masked > config.maskThreshold -> FaceDetectorStatus.MaskDetected.also {
                counters.maskCount++
            }
            sunglasses > config.sunglassThreshold -> FaceDetectorStatus.SunglassesDetected.also {
                counters.sunglassesCount++
            }
            width < isFarTooMuch -> FaceDetectorStatus.CameraFar.also {
                counters.cameraFarCount++
            }
            width > isCloseTooMuch -> FaceDetectorStatus.CameraClose.also {
                counters.cameraCloseCount++
            }
            diffCenterX > deltaCenterToleranceX -> FaceDetectorStatus.HoldStillAndCenter.also {
                counters.holdStillCount++
            }
            diffCenterY > deltaCenterToleranceY -> FaceDetectorStatus.HoldStillAndCenter.also {
                counters.holdStillCount++
            }
            // Head-pose problems map to LookStraight but raise no counter, so they never trigger a
            // message on their own.
            abs(pan) > config.yawThreshold -> FaceDetectorStatus.LookStraight
            abs(pitch) > config.pitchThreshold -> FaceDetectorStatus.LookStraight
            abs(roll) > config.rollThreshold -> FaceDetectorStatus.LookStraight
            // A value below eyeCloseThreshold counts as a closed eye, so lower means more closed.
            leftEye < config.eyeCloseThreshold -> FaceDetectorStatus.EyeClosed.also {
                counters.eyeClosedCount++
            }
            rightEye < config.eyeCloseThreshold -> FaceDetectorStatus.EyeClosed.also {
                counters.eyeClosedCount++
            }
            // A brisq value above brisqueThreshold is reported as HoldStill and shares
            // holdStillCount with the centring checks.
            brisq > config.brisqueThreshold -> FaceDetectorStatus.HoldStill.also {
                counters.holdStillCount++
            }
            else -> FaceDetectorStatus.Ok
        }

        // This uses integer division: changeMessageFor 10 gives 6, so a status is sent once any
        // counter reaches 6 or messageCount reaches 10.
        val messageThreshold = (config.changeMessageFor / 2) + 1
        val thresholdReachedForCounters =
            listOf(
                0,
                0,
                counters.maskCount,
                counters.sunglassesCount,
                counters.cameraFarCount,
                counters.cameraCloseCount,
                counters.eyeClosedCount,
                counters.holdStillCount
            ).any { counterValue -> counterValue >= messageThreshold }

        // we have at least one counter that reached threshold
        // OR we reached change message threshold
        if (thresholdReachedForCounters || counters.messageCount >= config.changeMessageFor) {
            // All counters are cleared together, so the next message needs a fresh run of hits.
            // Only the current frame's status is sent.
            counters.messageCount = 0
            counters.maskCount = 0
            counters.sunglassesCount = 0
            counters.cameraCloseCount = 0
            counters.cameraFarCount = 0
            counters.eyeClosedCount = 0
            counters.holdStillCount = 0
            callbacks.forEach {
                it.onNewStatus(detectorStatus = status)
            }
        }

        // The return value reflects this frame alone, whether or not callbacks were notified.
        return status == FaceDetectorStatus.Ok
    }

    /**
     * Converts the frame to an upright bitmap and reports it as detected, then calls [onFrameProcessed].
     * */
    fun processFrame(
        shouldScan: Boolean,
        container: ImageContainer,
        onFrameProcessed: () -> Unit
    ) {
        if (shouldScan) {
            // This becomes null if the image is missing or either conversion step gives null, and
            // that case is only logged.
            val bitmap = container.image?.let { ImageUtils.toYuvImage(it)?.let { ImageUtils.yuvToBitmap(it) }
            }

            bitmap?.also {
                // Rotating by rotationDegrees makes the bitmap upright. A rotation of 90 or 270
                // swaps its width and height.
                val _bitmap = if (container.rotationDegrees != 0) {
                    val rotationMatrix = Matrix()
                    rotationMatrix.setRotate(container.rotationDegrees.toFloat())
                    Bitmap.createBitmap(it, 0, 0, it.width, it.height, rotationMatrix, true)
                } else {
                    it
                }
                // Every callback gets Success before any callback gets onDetected with the bitmap.
                callbacks.forEach { c -> c.onNewStatus(FaceDetectorStatus.Success) }
                callbacks.forEach { c -> c.onDetected(FaceDetectedEvent(_bitmap)) }

            } ?: Logger.e("changeDetectionFaceValue: bitmap is null")

        }
        // This runs on every path, including when scanning is off or the bitmap is null.
        onFrameProcessed()
    }
}
