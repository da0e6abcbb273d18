/*
 * Turns biometric detector events into actions on a BiometricScanView. A detection clears the
 * view, and a failure is logged and rethrown. Each new status is drawn on the overlay through a
 * posted runnable, so rendering runs on that view's thread. Finger statuses can also switch the
 * flash or stop the camera, and the companion helpers are what those runnables call.
 */
package prilaro

import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.view.BiometricScanView

class BiometricDetectorCallback (private val scanView: BiometricScanView): DetectorCallback {
    companion object {
        fun renderFaceStatus(view: BiometricScanView, newStatus: DetectorStatus) {
            view.overlayView?.render(newStatus)
        }

        fun renderFingerStatus(view: BiometricScanView, newStatus: DetectorStatus) {
            view.overlayView?.render(newStatus)
        }

        fun stopScanning(view: BiometricScanView) {
            view.stopCamera()
        }
    }
    override fun onDetected(event: DetectedEvent) {
        Logger.i("Detector onDetected: $event")
        scanView.clear()
    }

    override fun onFail(error: KS3Exception) {
        Logger.e("Detector onFail: $error")
        // The error is not handled here; it propagates to whatever invoked onFail.
        throw error
    }

    override fun onNewStatus(detectorStatus: DetectorStatus) {
        Logger.i("Detector New status: $detectorStatus")
        when (detectorStatus) {
            is FaceDetectorStatus -> {
                // When overlayView is null nothing is posted and the status is only logged.
                scanView.overlayView?.let {
                    it.post { renderFaceStatus(scanView, detectorStatus) }
                }
            }
            is FingerDetectorStatus -> {
                scanView.overlayView?.let {
                    it.post { renderFingerStatus(scanView, detectorStatus) }
                }
                // Code 11 turns the flash on and 13 turns it off. Code 8 clears the analyzer at
                // once, while stopCamera is posted to the preview to run later. Other codes change
                // only the overlay.
                when(detectorStatus.detectionStatusCode) {
                    11 -> {
                        scanView.toggleFlash(true)
                    }
                    13 -> {
                        scanView.toggleFlash(false)
                    }
                    8 -> {
                        scanView.imageAnalyzer?.clearAnalyzer()
                        scanView.binding.previewView.post {
                            stopScanning(scanView)
                        }
                    }
                }
            }
        }
    }
}
