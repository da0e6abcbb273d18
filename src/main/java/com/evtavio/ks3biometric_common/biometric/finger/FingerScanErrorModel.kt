package com.evtavio.ks3biometric_common.biometric.finger

import com.evtavio.ks3biometric_common.biometric.ScanErrorModel
import com.evtavio.ks3common.biometric.finger.Finger

/**
Scan error that carries the list of bad fingers.
*/
data class FingerScanErrorModel(
    val badFingers: List<Finger>
): ScanErrorModel()
