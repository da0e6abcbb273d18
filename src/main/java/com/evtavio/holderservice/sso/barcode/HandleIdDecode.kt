package com.evtavio.holderservice.sso.barcode

/**
 * Builds a barcode detection event for an ID barcode. The raw value is not decoded,
 * so the event carries empty barcode data.
 *
 * @param rawValue The raw string value from the barcode
 * @return BarcodeDetectedEvent with empty barcode data
 */
fun BarcodeDetectorInternal.handleIdDecode(rawValue: String): BarcodeDetectedEvent {
    // rawValue is never read, so every input gives the same result; disclosedFields is an empty
    // list, not null.
    return BarcodeDetectedEvent(
        BarcodeData(
            nonce = null,
            state = null,
            redirectUrl = null,
            disclosedFields = emptyList()
        )
    )
}

/**
 * Decoding of ID data from a QR code is not supported; always returns null.
 */
fun BarcodeDetectorInternal.decodeId(qrData: String): Any? {
    return null
}
