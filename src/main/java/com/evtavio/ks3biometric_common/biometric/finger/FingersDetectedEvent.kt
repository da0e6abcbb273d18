/*
 * A detection event carrying the fingerprint data that was found, which may be null.
 */
package com.evtavio.ks3biometric_common.biometric.finger

import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3common.biometric.finger.FingerprintData

data class FingersDetectedEvent(
    val fingerprintData: FingerprintData?
): DetectedEvent()
