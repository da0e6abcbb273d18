/*
 * Event that carries the parsed `BarcodeData` from one detected barcode.
 */
package com.evtavio.holderservice.sso.barcode

import com.evtavio.ks3biometric_common.biometric.DetectedEvent

data class BarcodeDetectedEvent(val barcodeData: BarcodeData) : DetectedEvent()
