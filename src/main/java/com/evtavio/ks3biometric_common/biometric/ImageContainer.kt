/*
 * Pairs a camera Image, which may be null, with its rotation in degrees, as Detector.detect
 * receives it.
 */
package com.evtavio.ks3biometric_common.biometric

import android.media.Image

data class ImageContainer(
    val image: Image?,
    val rotationDegrees: Int
)
