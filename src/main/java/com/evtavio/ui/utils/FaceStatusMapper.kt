/*
 * Turns a face detector status into the string resource id of the prompt shown during face
 * capture. The caller resolves the id to text.
 */
package com.evtavio.ui.utils

import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ui.R

fun FaceDetectorStatus.getStatusMessageResId(): Int {
    // With no else branch, the compiler requires every FaceDetectorStatus subtype to be matched,
    // so a new subtype needs a branch here. Ok and HoldStill return the same id, so the user sees
    // one hold-still prompt for both.
    return when(this) {
        is FaceDetectorStatus.NoFaceDetected -> R.string.ks3_biometric_face_no_face_detected
        is FaceDetectorStatus.MultipleFacesDetected -> R.string.ks3_biometric_face_multiple_faces_detected
        is FaceDetectorStatus.MaskDetected -> R.string.ks3_biometric_face_mask_detected
        is FaceDetectorStatus.SunglassesDetected -> R.string.ks3_biometric_face_sunglasses_detected
        is FaceDetectorStatus.CameraFar -> R.string.ks3_biometric_face_camera_far
        is FaceDetectorStatus.CameraClose -> R.string.ks3_biometric_face_camera_close
        is FaceDetectorStatus.HoldStillAndCenter -> R.string.ks3_biometric_face_hold_still_center
        is FaceDetectorStatus.LookStraight -> R.string.ks3_biometric_face_look_straight
        is FaceDetectorStatus.EyeClosed -> R.string.ks3_biometric_face_eye_closed
        is FaceDetectorStatus.HoldStill -> R.string.ks3_biometric_face_hold_still
        is FaceDetectorStatus.Ok -> R.string.ks3_biometric_face_hold_still
        is FaceDetectorStatus.Success -> R.string.ks3_biometric_face_success
    }
}
