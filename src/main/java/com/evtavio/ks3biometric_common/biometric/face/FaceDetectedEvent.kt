/*
 * Carries a face Bitmap, which may be null, as a DetectedEvent subclass.
 */
package com.evtavio.ks3biometric_common.biometric.face

import android.graphics.Bitmap

import com.evtavio.ks3biometric_common.biometric.DetectedEvent

data class FaceDetectedEvent(
    val faceImageBitmap: Bitmap?
):DetectedEvent()
