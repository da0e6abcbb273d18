package com.evtavio.holderservice.sso.barcode

/**
 * rawData is filled only for dynamic-link scans; regular SSO scans leave it null.
 */
open class BarcodeData(
    val rawData: String? = null,
    val nonce: String?,
    val state: String?,
    val redirectUrl: String?,
    val disclosedFields: List<String> = emptyList()
) {
    /** A wallet connection invite link (dynamic-link scan). */
    class EdgeWalletConnection(link: String) : BarcodeData(rawData = link, nonce = null, state = null, redirectUrl = null)

    /** A code the app cannot use. */
    class Unknown(rawData: String?) : BarcodeData(rawData = rawData, nonce = null, state = null, redirectUrl = null)
}
