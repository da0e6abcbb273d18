/*
 * Holds the face capture settings in one immutable data class. Every field has a default, so
 * callers pass only the values they change and make variants with copy() instead of setting
 * fields.
 */
package com.evtavio.ks3biometric_common.biometric.face

/**
 * The paired Min and Max fields give the low and high default limits for blur, exposure and
 * brightness. The three segmentedImage fields are separate Int colour components, each set to 125
 * by default.
 */
data class FaceCaptureConfig(
    val isOcclusionEnabled:Boolean=true,
    val isEyeClosedEnabled:Boolean=true,
    val isLivenessEnabled:Boolean=true,
    val enableCaptureAfter:Int=6,
    val changeMessageFor:Int=5,
    val blurMin: Float = 0.0f,
    val blurMax: Float = 0.5f,
    val exposureMin: Float = 0.2f,
    val exposureMax: Float = 0.7f,
    val brightnessMin: Float = 0.2f,
    val brightnessMax: Float = 0.7f,
    val tokenWidth: Float = 1200f,
    val saveToken: Float = 1f,
    val compression: Float = 0f,
    val segmentedImageR: Int = 125,
    val segmentedImageG: Int = 125,
    val segmentedImageB: Int = 125,
    val doIcao: Boolean = true,
    val doQualityCheck: Boolean = false,
    val getReferenceImageMrtd: Boolean = false,
    val getSegmentedImage: Boolean = true,
    val faceCentreToImageCentreTolerance: Float = 10f,
    val maskThreshold: Double = 0.5,
    val sunglassThreshold: Double = 0.7,
    val pitchThreshold: Int = 15,
    val yawThreshold: Int = 15,
    val rollThreshold: Int = 10,
    val eyeCloseThreshold: Double = 0.4,
    val brisqueThreshold: Int = 60,
    val livenessThreshold: Float = 0.5f
)
