/*
 * Detection event carrying one decoded cryptograph result to detector callbacks.
 */
package com.evtavio.holderservice.cryptograph

import com.evtavio.ks3biometric_common.biometric.DetectedEvent

data class CryptographDetectedEvent (val barcodeData: CryptographResult) : DetectedEvent()
