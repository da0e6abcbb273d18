/*
 * Runs camera frames through the shared finger SDK and reports a status for each frame to every
 * registered callback. When the analysis result equals 8, it also segments the fingers, converts
 * each one to the configured image format and sends them as a detected event. The SDK is looked up
 * lazily on first use through getSdkInstance, which reports a failure to the callbacks itself when
 * no SDK is present. initBorderRect and initCameraParameters pass view and camera geometry to that
 * same instance. processImage blocks its caller, and the per-finger conversions run concurrently
 * inside runBlocking.
 */
package jalveno

import ai.tech5.sdk.abis.T5AirSnap.SgmRectImage
import ai.tech5.sdk.abis.T5AirSnap.T5AirSnap
import android.graphics.Rect
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingersDetectedEvent
import com.evtavio.ks3biometric_common.biometric.finger.SegmentedRectImage
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.biometric.ImageType
import com.evtavio.ks3common.biometric.finger.Finger
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.errors.KS3BiometricFaceNotInitializedException
import com.evtavio.ks3edgewallet.errors.KS3BiometricFingerNotInitializedException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class FingerCaptureProcessor(
    val fingerConfig: FingerCaptureConfig?,
    private val callbacks: List<DetectorCallback>,
) {
    /**
     * Lazy, so the lookup happens on first access rather than at construction; a null result is
     * cached too, so later frames never retry the lookup.
     */
    private val t5AirSnap: Lazy<T5AirSnap?> = lazy { getSdkInstance(this) }


    /**
     * Analyses the current image frame with the finger SDK and reports the status via [callbacks].
     * When the SDK reports status 8, the segmented fingers are converted to images and sent via onDetected.
     * [onCloseProxy] is always invoked.
     *
     * @param imageContainer - contains the current image frame.
     * @param hand - the hand that is being detected
     * @param onCloseProxy - called once the frame has been handled
     */
    fun processImage(
        imageContainer: ImageContainer,
        hand: Int,
        onCloseProxy: () -> Unit
    ) {
        // Must be read before .value below, since reading value runs the initialiser; true means
        // this call is the one that triggers getSdkInstance.
        val sdkJustResolved = !t5AirSnap.isInitialized()
        val t5AirSnap = t5AirSnap.value
        if (t5AirSnap == null || fingerConfig == null) {
            // This return sits before the try/finally, so the frame has to be released here
            // explicitly.
            onCloseProxy()
            // getSdkInstance has already called onFail when the lookup just ran and returned null,
            // so failure is reported here only when the SDK exists but the config is null, or when
            // an earlier frame resolved the SDK to null.
            if (t5AirSnap != null || !sdkJustResolved) {
                callbacks.forEach {
                    it.onFail(KS3BiometricFingerNotInitializedException())
                }
            }
            return
        }
        val width = imageContainer.image?.width
        val height = imageContainer.image?.height

        Logger.i("image dimensions: $width X $height")
        val rotationDegrees = imageContainer.rotationDegrees
        // Stays empty unless hand is 13 or 14, and positions listed in missingFingers are skipped;
        // e.g. hand 14 with 8 missing requests positions 7, 9 and 10.
        val rectImgs: ArrayList<SgmRectImage> =
            ArrayList()

        //get missing fingers
        val missingFingers = fingerConfig.missingFingers
        // hand 13 uses finger positions 2..5, hand 14 uses 7..10
        if (hand == 13 || hand == 14) {
            val firstPos = if (hand == 13) 2 else 7
            val firstFinger = SgmRectImage()
            firstFinger.pos = firstPos
            if (!missingFingers.contains(firstPos))
                rectImgs.add(firstFinger)

            val secondPos = if (hand == 13) 3 else 8
            val secondFinger = SgmRectImage()
            secondFinger.pos = secondPos
            if (!missingFingers.contains(secondPos))
                rectImgs.add(secondFinger)

            val thirdPos = if (hand == 13) 4 else 9
            val thirdFinger = SgmRectImage()
            thirdFinger.pos = thirdPos
            if (!missingFingers.contains(thirdPos))
                rectImgs.add(thirdFinger)

            val fourthPos = if (hand == 13) 5 else 10
            val fourthFinger = SgmRectImage()
            fourthFinger.pos = fourthPos
            if (!missingFingers.contains(fourthPos))
                rectImgs.add(fourthFinger)
        }

        try {
            // Taken from the request list before analysis, so it counts the positions asked for,
            // not fingers the SDK found.
            val detectedFingers = rectImgs.size

            // The integer result goes unchanged into every status update and decides below whether
            // segmentation runs.
            val res = t5AirSnap.analyzeImage(
                imageContainer.image,
                rotationDegrees,
                rectImgs,
                0f
            )
            callbacks.forEach {
                it.onNewStatus(FingerDetectorStatus(
                    hand,
                    res,
                    detectedFingers,
                    toSegmentedRectImages(rectImgs)
                ))
            }

            // Any other result ends the frame after the status update.
            if (res == 8) {

                val frameWidth = imageContainer.image?.width ?: 0
                val frameHeight = imageContainer.image?.height ?: 0

                val segmentedImages = ArrayList<SgmRectImage>()
                // Four slots are allocated, but only the first is read, and it is applied to every
                // finger.
                val livenessScore = FloatArray(4)
                // Passes a zero-filled buffer of width × height bytes; a null image makes it 0 ×
                // 0, i.e. empty.
                val segmentationResult = t5AirSnap.getSegmentedFingers(
                    ByteArray(frameWidth * frameHeight),
                    0,
                    0,
                    false,
                    segmentedImages,
                    livenessScore
                )
                Logger.i("segmentation result: $segmentationResult")
                Logger.i("liveness score: ${livenessScore[0]}")
                // A non-zero result skips onDetected; the finally block still releases the frame.
                if(segmentationResult != 0){
                    return
                }

                // Blocks the calling thread until every finger is converted; coroutineScope
                // returns only after all its async children complete.
                val fingers: List<Finger> = runBlocking {
                    val fingers = mutableListOf<Finger>()
                    // With no segments, the list is empty and onDetected still fires with an empty
                    // FingerprintData.
                    if(segmentedImages.isEmpty()) return@runBlocking fingers
                    val deferredFingers = coroutineScope{
                        segmentedImages
                            .map { sgm ->
                                async {
                                    var image = sgm.image
                                    var width = sgm.width
                                    var height = sgm.height
                                    val config = fingerConfig.segmentedFingerImagesConfig
                                    // Any exception in cropping or conversion yields an empty
                                    // array instead of failing the frame; a null segment image
                                    // skips the let and leaves the result null.
                                    val byteArray = try {
                                        if(config.cropImage){
                                            val crop = ByteArray(config.croppedImageHeight * config.croppedImageHeight)
                                            //crop the image
                                            val rCode = t5AirSnap.cropImage(
                                                image, width, height, crop, config.croppedImageHeight, config.croppedImageHeight, config.paddingColor);
                                            // On a non-zero crop code, the uncropped segment and
                                            // its original dimensions are converted instead.
                                            if(rCode == 0){
                                                image = crop
                                                width = config.croppedImageHeight
                                                height = config.croppedImageHeight
                                            }
                                        }

                                        image?.let {
                                            // BMP and PNG have dedicated converters; every other
                                            // image type goes to WSQ with the configured
                                            // compression ratio.
                                            when(config .imageType){
                                                ImageType.IMAGE_TYPE_BMP -> t5AirSnap.convertRawToBmp(it, width, height)
                                                ImageType.IMAGE_TYPE_PNG -> t5AirSnap.convertRawToPng(it, width, height)
                                                else -> t5AirSnap.convertRawToWsq(it, width, height, config.compressionRatio)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        ByteArray(0)
                                    }

                                    // The configured image type is recorded even when conversion
                                    // fell back to an empty or null array.
                                    Finger(
                                        pos = sgm.pos,
                                        quality = 0,
                                        imageType = fingerConfig.segmentedFingerImagesConfig.imageType,
                                        image = byteArray
                                    ).also { finger: Finger ->
                                        val quality: Byte = 0
                                        // Quality is measured on the uncropped segment, not on the
                                        // converted image; the SDK returns it (the last argument is
                                        // the colour type).
                                        finger.quality = t5AirSnap.getFingerprintQuality(
                                            sgm.image,
                                            sgm.width,
                                            sgm.height,
                                            quality
                                        )
                                    }
                                }
                            }
                    }
                    // Awaiting in list order keeps the fingers in segmentation order, whatever
                    // order the conversions finish in.
                    deferredFingers.forEach {
                        fingers.add(it.await())
                    }
                    return@runBlocking fingers
                }

                //add liveness score to each finger
                val segmentedFingers = fingers.map {
                    // Mutates each Finger in place, so the fingers list passed to FingerprintData
                    // also carries the score.
                    it.livenessScore = livenessScore[0]
                    it
                }

                val fingerData = FingerprintData(fingers)
                Logger.i("converted to images : $fingerData")


                //called all callbacks with finger data
                callbacks.forEach {
                    Logger.i("sending on detected : $fingerData")
                    it.onDetected(
                        FingersDetectedEvent(
                            fingerData
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // detection errors are ignored; the frame is released below
        } finally {
            // Runs on normal completion, on the segmentation early return and after swallowed
            // exceptions.
            onCloseProxy()
        }
    }

    /**
     * Configures the SDK border from the frame and view sizes and returns the rectangle the SDK
     * reports, or an empty Rect when no SDK is available.
     */
    fun initBorderRect(
        frameWidth: Int,
        frameHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
    ): Rect {
        Logger.i("init border: ${t5AirSnap.value} ")
        Logger.i("frame width: $frameWidth, frameHeight : $frameHeight, view Width: $viewWidth, view Height: $viewHeight")
        if (t5AirSnap.value == null) {
            return Rect(0, 0, 0, 0)
        }
        val borderRect = t5AirSnap.value?.run {
            initBorder(frameWidth, frameHeight, viewWidth, viewHeight)
            val l: Integer = Integer(0)
            val t: Integer = Integer(0)
            val r: Integer = Integer(0)
            val b: Integer = Integer(0)
            getBorderRectangle(l as Int?, t as Int?, r as Int?, b as Int?)

            Rect(l.toInt(), t.toInt(), r.toInt(), b.toInt())
        }
        Logger.i("borderRect: $borderRect")
        // Not null here: the null case returned above and the lazy value cannot change afterwards.
        return borderRect!!
    }

    /**
     * Forwards the optics to the SDK; with no SDK the call does nothing.
     */
    fun initCameraParameters(
        sensorWidth: Float,
        sensorHeight: Float,
        focusLength: Float,
        zoomRatio: Float,
    ) {
        Logger.i("init camera parameters: sensorWidth: $sensorWidth, sensorHeight: $sensorHeight, focalLenght: $focusLength, zoomRatio: $zoomRatio")
        t5AirSnap.value?.initCameraParameters(
            sensorWidth,
            sensorHeight,
            focusLength,
            zoomRatio
        )
    }

    companion object {

        @JvmStatic
        fun getSdkInstance(detector: FingerCaptureProcessor): T5AirSnap? {
            val sdk = BiometricState.fingerSDK
            if (sdk == null) {
                detector.callbacks.forEach {
                    it.onFail(KS3BiometricFingerNotInitializedException())
                }
                return null
            }
            return sdk
        }

        @JvmStatic
        fun toSegmentedRectImages(input:java.util.ArrayList<SgmRectImage>):java.util.ArrayList<SegmentedRectImage>{
            return java.util.ArrayList<SegmentedRectImage>().apply {

                input.forEach {
                    add(it.run {
                        SegmentedRectImage(
                            image = this.image,
                            width = this.width,
                            height = this.height,
                            pos = this.pos,
                            focused = this.focused,
                            coords = this.coords
                        )
                    })
                }
            }
        }
    }
}
