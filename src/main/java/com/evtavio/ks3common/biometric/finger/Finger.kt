/*
 * A serializable per-finger record; only pos is required, and every other field has a default.
 */
package com.evtavio.ks3common.biometric.finger

import com.evtavio.ks3common.biometric.ImageType
import kotlinx.serialization.Serializable

@Serializable
data class Finger
(
        var pos: Int,
        var quality: Int = 0,
        var imageType: ImageType? = null,
        var image: ByteArray? = null,
        var livenessScore: Float = 0f
)
