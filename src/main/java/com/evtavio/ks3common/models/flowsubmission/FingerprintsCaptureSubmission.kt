/*
 * Wraps nullable FingerprintData for kotlinx.serialization, so a submission can be encoded with or
 * without fingerprint data.
 */
package com.evtavio.ks3common.models.flowsubmission

import com.evtavio.ks3common.biometric.finger.FingerprintData
import kotlinx.serialization.Serializable

@Serializable
data class FingerprintsCaptureSubmission(
    val fingerprintData: FingerprintData?,
)
