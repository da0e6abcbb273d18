/*
 * Shows a camera preview and feeds each analysis frame to a Detector, wrapping CameraX setup in
 * one FrameLayout. A caller first runs setupCamera, directly or through prepareView, to store the
 * lifecycle owner, config, detector and overlay. Then startCamera creates the analysis executor,
 * attaches the detector callback and asks for the ProcessCameraProvider asynchronously.
 * bindPhotoPreview builds the preview and analysis use cases, binds them, and then applies the
 * optional exposure, torch, zoom, sensor-parameter, focus and border steps that ScanViewConfig
 * switches on. stopCamera and clear undo the binding, and startCamera can run again afterward
 * because it replaces a shut-down executor.
 */
package com.evtavio.ks3edgewallet.view

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import com.evtavio.ks3biometric_common.biometric.Detector
import com.evtavio.ks3biometric_common.biometric.ImageContainer
import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.ScanErrorModel
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.error.KS3UISetupNotCalledException
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3ui.R
import prilaro.BindPhotoPreviewFunction
import prilaro.BiometricDetectorCallback
import prilaro.CameraPreviewBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.atan

@SuppressLint("RestrictedApi")
class BiometricScanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setupCamera. startCamera and bindPhotoPreview throw KS3UISetupNotCalledException
     * while this, scanViewConfig or lifecycleOwner is null.
     */
    private var detector: Detector? = null
    private var scanViewConfig: ScanViewConfig? = null
    /**
     * Built once in init from the inflated layout, so previewView and frameContainer are always
     * available after construction.
     */
    lateinit var binding: CameraPreviewBinding
    var overlayView: OverlayView? = null
    var imageAnalyzer: ImageAnalysis? = null

    /**
     * Single-thread executor that runs the analyzer. It is created in startCamera and shut down in
     * stopCamera.
     */
    private var cameraExecutor: ExecutorService? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Result of the last bindToLifecycle, and null until the first bind. applyZoom and
     * setLowerExposure force-unwrap it, so they must run after binding.
     */
    private var camera: Camera? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private val mainExecutor by lazy { ContextCompat.getMainExecutor(context) }

    private lateinit var detectorCallback: BiometricDetectorCallback

    /**
     * The layout is inflated with attachToRoot false and then added, so its root view is still
     * available to cast to ConstraintLayout for the binding. A layout without cameraPreview or
     * frameOverlayView fails at construction with a NullPointerException naming the resource.
     */
    init {
        // Inflate layout
        val view =
            LayoutInflater.from(context).inflate(R.layout.biometric_scan_view_layout, this, false)
        addView(view)

        // Prepare bindings
        val previewView = ViewBindings.findChildViewById<PreviewView>(view, R.id.cameraPreview)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cameraPreview)))

        val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameOverlayView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.frameOverlayView)))

        binding = CameraPreviewBinding(
            view as ConstraintLayout,
            previewView,
            frameContainer
        )

        detectorCallback = BiometricDetectorCallback(this)
    }

    /**
     * Throws if no camera is bound. The listener only logs when the zoom future completes, and it
     * does not check whether the ratio was accepted.
     */
    private fun applyZoom(customZoomRatio: Float) {

        val camera = camera?.cameraControl!!

        Logger.i("Set custom zoom Ratio $customZoomRatio")

        camera.setZoomRatio(customZoomRatio).addListener({
            Logger.i("Custom zoom applied")
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Meters a single point at the centre of the preview for both autofocus and auto-exposure. The
     * one-second auto-cancel ends the lock after that time. Any exception, such as one thrown
     * before the view is laid out, is printed and ignored.
     */
    private fun autoFocus() {

        try {
            Logger.i("Enable auto focus")
            val factory = SurfaceOrientedMeteringPointFactory(
                binding.previewView.width.toFloat(),
                binding.previewView.height.toFloat()
            )
            val point = factory.createPoint(
                (binding.previewView.width / 2).toFloat(),
                (binding.previewView.height / 2).toFloat()
            )
            val action = FocusMeteringAction.Builder(
                point,
                FocusMeteringAction.FLAG_AF or FocusMeteringAction.FLAG_AE
            )
            action.setAutoCancelDuration(1, TimeUnit.SECONDS)

            camera?.cameraControl?.startFocusAndMetering(action.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs setupCamera and startCamera first: the setup fields must be non-null and
     * cameraExecutor must exist, otherwise KS3UISetupNotCalledException is thrown. The preview and
     * analysis builders get the same rotation, resolution and aspect ratio, so both streams match.
     */
    fun bindPhotoPreview(cameraProvider: ProcessCameraProvider) {

        if (lifecycleOwner == null || scanViewConfig == null || detector == null) {
            Logger.e(
                "Some of the required parameters are null: lifecycleOwner: ${lifecycleOwner}, scanViewConfig: $scanViewConfig, detector: $detector"
            )
            throw KS3UISetupNotCalledException()
        }

        this.cameraProvider = cameraProvider

        // The preview's display is preferred. On API 30 and later the context's display is the
        // fallback, and on older versions rotation 0 is used.
        val rotation =
            binding.previewView.display?.rotation ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) context.display!!.rotation else 0)
        val previewBuilder = Preview.Builder()
            .setTargetRotation(rotation)

        this.scanViewConfig?.targetResolution?.let {
            previewBuilder.setTargetResolution(Size(it.first, it.second))
        }
        this.scanViewConfig?.targetAspectRatio?.let {
            previewBuilder.setTargetAspectRatio(it)
        }

        val preview = previewBuilder.build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(this.scanViewConfig?.cameraFacing!!.mapToCameraSelector())
            .build()

        // KEEP_ONLY_LATEST drops frames that arrive while the detector is busy. CameraX sends no
        // new frame until the previous imageProxy is closed, which happens in the detect
        // completion callback.
        val imageBuilder = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .setTargetRotation(rotation)

        if (this.scanViewConfig?.useProprietaryDenoise == true) {
            useProprietaryDenoise(imageBuilder)
        }

        this.scanViewConfig?.targetResolution?.let {
            imageBuilder.setTargetResolution(Size(it.first, it.second))
        }
        this.scanViewConfig?.targetAspectRatio?.let {
            imageBuilder.setTargetAspectRatio(it)
        }

        imageAnalyzer = imageBuilder.build()

        cameraExecutor?.apply {
            Logger.i("Set analyzer")
            imageAnalyzer?.setAnalyzer(this) { imageProxy ->
                Logger.i("KS3BIOMETRIC", "New frame from camera")
                detector?.detect(ImageContainer(imageProxy.image, imageProxy.imageInfo.rotationDegrees)) { imageProxy.close() }
            }
                ?: run {
                    Logger.e("Camera executor is null, could not set analyzer")
                    throw KS3UISetupNotCalledException()
                }
        } ?: run {
            Logger.e("Camera executor is null, could not set analyzer")
            throw KS3UISetupNotCalledException()
        }

        // Unbinding first clears use cases left from an earlier bind, so the new preview and
        // analyzer can be bound.
        cameraProvider?.unbindAll()

        camera = cameraProvider?.bindToLifecycle(
            this.lifecycleOwner!!,
            cameraSelector,
            preview,
            imageAnalyzer
        )

        Logger.i("scan config: $scanViewConfig")

        if (this.scanViewConfig?.setLowerExposure == true) {
            setLowerExposure()
        }

        if (this.scanViewConfig?.useFlashLight == true) {
            toggleFlash(true)
        }

        // Stays at 1.0 unless useZoom is set, and is also the value passed to setCameraParameters.
        // The camera's maximum ratio is clamped to the range 1 to 2, so a maximum of 5.0 gives 2.0
        // and a maximum of 1.5 gives 1.5.
        var zoomRatio = 1.0f
        if (this.scanViewConfig?.useZoom == true) {
            zoomRatio = camera?.cameraInfo?.zoomState?.value?.let {
                when {
                    (it.maxZoomRatio > 2.0f) -> 2.0f
                    (it.maxZoomRatio < 1.0f) -> 1.0f
                    else -> it.maxZoomRatio
                }
            } ?: 1.0f
            applyZoom(zoomRatio)
        }

        if (this.scanViewConfig?.setCameraParameters == true) {
            setCameraParameters(zoomRatio)
        }

        // The surface provider is attached after binding and the camera adjustments, before
        // autofocus reads the preview size.
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        if (this.scanViewConfig?.enableAutoFocus == true) {
            autoFocus()
        }

        // The border uses the analysis resolution that was actually attached, passing its height
        // before its width, together with the overlay container's width and height. No border is
        // set when no resolution was attached.
        if (this.scanViewConfig?.initFingerprintsBorder == true) {
            imageAnalyzer?.attachedSurfaceResolution?.let {
                detector?.initBorder(
                    it.height,
                    it.width,
                    binding.frameContainer.width,
                    binding.frameContainer.height
                )
            }
        }
    }

    /**
     * The listener runs on the main thread once the provider future completes. Any exception from
     * get() or from bindPreview, including KS3UISetupNotCalledException, is logged and not
     * rethrown.
     */
    private fun prepareCameraProviderFeature(bindPreview: (ProcessCameraProvider) -> Unit) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            try {
                bindPreview(cameraProviderFuture.get())
            } catch (e: java.lang.Exception) {
                Logger.e(e)
            }
        }, mainExecutor)
    }

    /**
     * Runs after binding, so the bound camera id is known and zoomRatio already reflects any zoom
     * applied.
     */
    private fun setCameraParameters(zoomRatio: Float) {
        val manager = ContextCompat.getSystemService(context, CameraManager::class.java) as CameraManager
        // Looks only at the bound camera's id. initCameraParameters is called when it reports both
        // a sensor size and focal lengths.
        val boundId = camera?.cameraInfo?.let { Camera2CameraInfo.from(it).cameraId }
        manager.cameraIdList.filter { it == boundId }.forEach { id ->
            val characteristics = manager.getCameraCharacteristics(id)

            val size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            val pixels = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
            Logger.i("Sensor size: $size for camera $id, Pixel size $pixels")

            val focalLengths =
                characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)

            if (size != null && focalLengths != null && focalLengths.isNotEmpty()) {
                val focalLength = focalLengths.first()
                // Horizontal field of view in radians is 2·atan(width / (2·focal)). For example, a
                // 6.4 mm wide sensor with a 4.0 mm lens gives 2·atan(0.8) ≈ 1.35. The result is
                // only logged.
                val fow = atan((size.width / (2 * focalLength)).toDouble()) * 2
                Logger.i("Calculated FoV: $fow focalLength $focalLength")
            }

            // Only the first focal length reported by the camera is passed on.
            if (size != null && focalLengths != null && focalLengths.isNotEmpty()) {
                detector?.initCameraParameters(
                    size.width,
                    size.height,
                    focalLengths.first(),
                    zoomRatio
                )
            }
        }
    }

    /**
     * Aims for about −1 EV: -1 divided by the step gives the index. A step of 1/3 gives index −3,
     * and an index below the supported range is clamped to its lower bound.
     */
    private fun setLowerExposure() {
        val exposureState = camera?.cameraInfo?.exposureState!!

        val exposureStep = exposureState.exposureCompensationStep.toFloat()

        val range = exposureState.exposureCompensationRange

        var index = -1

        index = Math.round(index / exposureStep)
        if (index < range.lower) {
            index = range.lower
        }

        val camera = camera?.cameraControl!!

        Logger.i("Set lower exposure $index")
        camera.setExposureCompensationIndex(index)
    }

    private fun setupOverlayView() {
        binding.frameContainer.addView(overlayView)
    }

    /**
     * Does nothing when no camera is bound, when the camera has no flash unit, or when the torch
     * state has no value yet.
     */
    fun toggleFlash(enable: Boolean) {
        val camera = this.camera ?: return
        if (camera.cameraInfo?.hasFlashUnit() != true) return

        camera.cameraInfo?.torchState?.value?.let {
            camera.cameraControl?.enableTorch(enable)
        }
    }

    /**
     * Sets noise reduction to off in the capture requests of the analysis use case through Camera2
     * interop. It must run before build() so that the option is part of the built ImageAnalysis.
     */
    private fun useProprietaryDenoise(imageAnalyzerBuilder: ImageAnalysis.Builder) {

        Camera2Interop.Extender(imageAnalyzerBuilder)
            .setCaptureRequestOption(
                CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_OFF
            )
    }

    /**
     * The analyzer and detector are cleared at once. stopCamera is posted to the preview's message
     * queue, so callback removal, unbinding and executor shutdown happen on the main thread after
     * this returns.
     */
    fun clear() {
        imageAnalyzer?.clearAnalyzer()
        binding.previewView.post {
            stopCamera()
        }
        detector?.clear()
    }

    /**
     * Only stores the arguments and adds the overlay to the frame container. Calling this twice
     * adds the overlay again, and no camera work starts until startCamera.
     */
    fun setupCamera(
        lifecycleOwner: LifecycleOwner,
        scanViewConfig: ScanViewConfig,
        detector: Detector,
        overlayView: OverlayView
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.scanViewConfig = scanViewConfig
        this.detector = detector
        this.overlayView = overlayView
        setupOverlayView()
    }

    fun showError(scanErrorModel: ScanErrorModel) {
        Logger.i("Show error")
        overlayView?.showError(scanErrorModel)
    }

    /**
     * Same precondition check as bindPhotoPreview. The actual binding happens later, on the main
     * thread, when the provider future completes.
     */
    fun startCamera() {
        if (lifecycleOwner == null || scanViewConfig == null || detector == null) {
            throw KS3UISetupNotCalledException()
        }

        Logger.i("Start camera")
        // A new executor when none exists or the previous one was shut down by stopCamera, because
        // a shut-down executor accepts no tasks.
        if (cameraExecutor == null) cameraExecutor = Executors.newSingleThreadExecutor()

        if(cameraExecutor?.isShutdown == true){
            cameraExecutor = Executors.newSingleThreadExecutor()
        }

        // attach the frame processor callback
        detector?.addCallback(detectorCallback)

        prepareCameraProviderFeature(BindPhotoPreviewFunction(this))
    }

    /**
     * Removes the detector callback that startCamera added, so a later startCamera does not attach
     * it twice. Shutting down the executor lets queued analyzer work finish but accepts no new
     * tasks.
     */
    fun stopCamera() {
        Logger.i("Stop camera")

        detector?.removeCallback(detectorCallback)
        cameraProvider?.unbindAll()
        cameraExecutor?.shutdown()
    }

    companion object Builder {

        /**
         * Returns a configured view whose camera is not started yet. The caller still has to add
         * it to a hierarchy and call startCamera.
         */
        fun prepareView(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            scanViewConfig: ScanViewConfig,
            detector: Detector,
            overlayView: OverlayView
        ): BiometricScanView {
            return BiometricScanView(context).apply {
                setupCamera(lifecycleOwner, scanViewConfig, detector, overlayView)
            }
        }
    }
}
