/*
 * Lists the face-detection states as a sealed hierarchy of singleton objects under DetectorStatus;
 * none carries data, so callers compare by identity or match them in an exhaustive when.
 */
package com.evtavio.ks3biometric_common.biometric.face

import com.evtavio.ks3biometric_common.biometric.DetectorStatus

/**
 * Data objects give each status a toString equal to its own name.
 */
sealed class FaceDetectorStatus : DetectorStatus() {
    data object CameraClose : FaceDetectorStatus()
    data object LookStraight : FaceDetectorStatus()
    data object MultipleFacesDetected : FaceDetectorStatus()
    data object EyeClosed : FaceDetectorStatus()
    data object NoFaceDetected : FaceDetectorStatus()
    data object MaskDetected : FaceDetectorStatus()
    data object SunglassesDetected : FaceDetectorStatus()
    data object HoldStill : FaceDetectorStatus()
    data object Success : FaceDetectorStatus()
    data object CameraFar : FaceDetectorStatus()
    data object HoldStillAndCenter : FaceDetectorStatus()
    data object Ok : FaceDetectorStatus()
}
