/*
 * Describes one biometric sample, and all four fields have defaults, with the type taken from
 * BiometricType.FACE.type.
 */
package com.evtavio.ks3common.models.biometric

data class BiometricData(
    val biometricType: String = BiometricType.FACE.type,
    val biometricSubType: String = "UNKNOWN",
    val image: String = "Image_Base64",
    val impressionType: String = "LIVE_SCAN_PLAIN",
)
