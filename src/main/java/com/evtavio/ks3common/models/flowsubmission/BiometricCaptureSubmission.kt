/*
 * Serializable holder for optional raw biometric capture bytes, null when absent.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class BiometricCaptureSubmission(
    var biometricCaptureBytes: ByteArray? = null
)
