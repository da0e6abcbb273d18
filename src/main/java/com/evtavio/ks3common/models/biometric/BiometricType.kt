/*
 * Pairs each biometric kind with an uppercase type code and a lowercase modality name.
 */
package com.evtavio.ks3common.models.biometric

enum class BiometricType(val type: String, val modality: String) {
    FACE(
        type = "FACE",
        modality = "face"
    ),
    FINGERPRINT(
        type = "FINGER",
        modality = "fingerprint"
    ),
}
