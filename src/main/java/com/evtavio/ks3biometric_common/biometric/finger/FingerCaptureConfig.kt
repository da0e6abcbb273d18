/*
 * Bundles the settings for one finger capture; every field has a default, so callers pass only the
 * ones they change.
 */
package com.evtavio.ks3biometric_common.biometric.finger

import com.evtavio.ks3common.biometric.ImageType

/**
 * copy() is shallow, so missingFingers stays the same mutable list in both instances; slapConfig
 * defaults to PNG without cropping.
 */
data class FingerCaptureConfig(
    val livenessCheck: Boolean = true,
    val includeQuality: Boolean = true,
    val includeNist2Quality: Boolean = false,
    val detectorThreshold: Float = 0.9f,
    val positionCode: Int = NistPosCode.POS_CODE_PL_L_4F.pos,
    val captureMode: CaptureMode = CaptureMode.CAPTURE_MODE_SELF,
    val captureSpeed: CaptureSpeed = CaptureSpeed.CAPTURE_SPEED_NORMAL,
    val denoise: Boolean = true,
    val cleanFingerPrints: Boolean = false,
    val timeoutInSec: Int = 60,
    val segmentedFingerImagesConfig: ImageConfiguration = ImageConfiguration(),
    val slapConfig: ImageConfiguration = ImageConfiguration(ImageType.IMAGE_TYPE_PNG, cropImage = false),
    val missingFingers: MutableList<Int> = mutableListOf()
)
