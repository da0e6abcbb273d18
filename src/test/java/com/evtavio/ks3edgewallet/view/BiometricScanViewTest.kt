package com.evtavio.ks3edgewallet.view

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.camera.core.StandInCamera
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.Detector
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.OverlayView
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectedEvent
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingersDetectedEvent
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.workflow.WorkflowStep
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ks3edgewallet.errors.KS3BiometricFingerInitFailedException
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.more.AtHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricScanViewTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private class Seen : DetectorCallback, ResultCallback {
        val statuses = mutableListOf<DetectorStatus>()
        val detected = mutableListOf<DetectedEvent>()
        var setUp: KS3Exception? = null
        override fun onNewStatus(detectorStatus: DetectorStatus) { statuses += detectorStatus }
        override fun onDetected(event: DetectedEvent) { detected += event }
        override fun onFail(error: KS3Exception) = throw error
        override fun onSuccess() { setUp = null }
        override fun onFailure(error: KS3Exception) { setUp = error }
    }

    private fun start(config: ScanViewConfig, detector: Detector, overlay: OverlayView) {
        val view = BiometricScanView.prepareView(activity, activity, config, detector, overlay)
        activity.setContentView(view) // on screen, as the app shows it
        view.startCamera()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun frame(face: Boolean) = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // A face half the frame wide, centred where the capture wants it (55% down the frame).
        if (face) setPixels(IntArray(120 * 160) { Color.rgb(180, 120, 90) }, 0, 120, 60, 96, 120, 160)
    }

    @Test
    fun faceCaptureFiresFromCameraFramesThroughTheScanView() {
        val seen = Seen().apply { setUp = KS3Exception("not set up") }
        // Without liveness the capture kit needs no licence.
        KS3Biometric.Face.setup(activity, activity.packageName, FaceCaptureConfig(isLivenessEnabled = false), seen)
        assertNull(seen.setUp)
        val detector = KS3Biometric.Face.createFaceDetector().also { it.addCallback(seen) }
        start(ScanViewConfig.faceDefaultScanConfig, detector, FaceOverlayView(activity))

        assertTrue(StandInCamera.feed(frame(face = false), 0))
        assertEquals(listOf(FaceDetectorStatus.NoFaceDetected), seen.statuses)
        // Capture follows more than enableCaptureAfter (6) frames in a row with a well-placed face.
        repeat(7) { assertTrue(StandInCamera.feed(frame(face = true), 0)) }
        assertEquals(FaceDetectorStatus.Success, seen.statuses.last())
        val captured = (seen.detected.single() as FaceDetectedEvent).faceImageBitmap!!
        assertEquals(240 to 320, captured.width to captured.height)
        // The scan view stops the camera once a face is captured: no more frames reach the detector.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(StandInCamera.feed(frame(face = true), 0))
    }

    private fun hand(ridges: Boolean) = com.evtavio.auth.AuthWalk.hand(ridges)

    @Test
    fun fingerCaptureRejectsAFrameUnderTheDetectorThreshold() {
        val config = FingerCaptureConfig()
        val seen = Seen()
        KS3Biometric.Fingerprints.setup(activity, activity.packageName, config, seen)
        assertTrue(seen.setUp is KS3BiometricFingerInitFailedException) // the finger SDK's licence is refused
        // Behind the licence check: the SDK as a passed init leaves it, with the config's detector threshold.
        AtHome.behindFingerLicenceCheck(activity, config)
        start(ScanViewConfig.fingerDefaultScanConfig, KS3Biometric.Fingerprints.createFingerDetector().also { it.addCallback(seen) }, FingerOverlayView(activity))

        // A hand without ridge detail scores under the threshold: low focus, nothing captured.
        assertTrue(StandInCamera.feed(hand(ridges = false), 90))
        assertEquals(6, (seen.statuses.last() as FingerDetectorStatus).detectionStatusCode)
        assertTrue(seen.detected.isEmpty())
        assertTrue(StandInCamera.feed(hand(ridges = true), 90))
        assertEquals(8, (seen.statuses.last() as FingerDetectorStatus).detectionStatusCode)
        val fingers = (seen.detected.single() as FingersDetectedEvent).fingerprintData!!.fingers
        assertEquals(listOf(7, 8, 9, 10), fingers.map { it.pos })
        assertTrue(fingers.all { it.quality == 100 })
    }

    @Test
    fun workflowFingerScanningReportsARefusedSetup() {
        var setUp = false
        // The finger SDK's licence is refused: the step's setup fails to its caller and never reaches onSuccess.
        val scanning = runCatching {
            CustomFlowStep.BiometricFingerScanning(WorkflowStep(1, null, emptyList()), 1).setupFingerSDK(activity) { setUp = true }
        }
        assertTrue(scanning.exceptionOrNull() is KS3BiometricFingerInitFailedException)
        assertFalse(setUp)
    }
}
