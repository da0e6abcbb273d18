package com.evtavio.holderservice.sso.barcode

/**
 * Builds a barcode detection event for an ID barcode. The raw value is not decoded,
 * so the event carries empty barcode data.
 *
 * @param rawValue The raw string value from the barcode
 * @return BarcodeDetectedEvent with empty barcode data
 */
fun BarcodeDetectorInternal.handleIdDecode(rawValue: String): BarcodeDetectedEvent {
    // rawValue is never read, so every input gives the same result; claims is an empty list, not
    // null.
    return BarcodeDetectedEvent(
        BarcodeData(
            ssoToken = null,
            details = null,
            profilePicture = null,
            claims = emptyList()
        )
    )
}

/**
 * Decoding of ID data from a QR code is not supported; always returns null.
 */
fun BarcodeDetectorInternal.decodeId(qrData: String): Any? {
    return null
}
