/*
 * Carries the FingerprintData produced by one finger capture as a single immutable value.
 */
package com.evtavio.interactions.presentation.fingercapture

import com.evtavio.ks3common.biometric.finger.FingerprintData

data class FingerCaptureResult(
    val fingerprintData: FingerprintData
)
