/*
 * Pairs each barcode detection outcome with a string resource for its user message, as sealed
 * singleton subtypes of DetectorStatus.
 */
package com.evtavio.ui.models

import androidx.annotation.StringRes
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ui.R

/**
 * Sealed, so a when over these four cases needs no else branch.
 */
sealed class BarcodeDetectorStatus(@StringRes val messageResId: Int) : DetectorStatus() {
    data object NoBarcodesDetected : BarcodeDetectorStatus(R.string.ks3_biometric_barcode_no_barcode_detected)

    data object MultipleBarcodesDetected : BarcodeDetectorStatus(R.string.ks3_biometric_barcode_multiple_barcodes_detected)

    data object Success : BarcodeDetectorStatus(R.string.ks3_biometric_barcode_success)

    data object InvalidBarcodeData : BarcodeDetectorStatus(R.string.ks3_biometric_barcode_invalid_barcode_data)
}
