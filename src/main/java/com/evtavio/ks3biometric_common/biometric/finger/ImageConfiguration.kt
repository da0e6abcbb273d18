package com.evtavio.ks3biometric_common.biometric.finger

import com.evtavio.ks3common.biometric.ImageType

/**
 * Fingerprint image output configuration
 */
data class ImageConfiguration(
    val imageType: ImageType = ImageType.IMAGE_TYPE_WSQ,
    val compressionRatio: Float = 15f,
    val cropImage: Boolean = true,
    val croppedImageWidth: Int = 512,
    val croppedImageHeight: Int = 512,
    val paddingColor: Int = 255,
)
