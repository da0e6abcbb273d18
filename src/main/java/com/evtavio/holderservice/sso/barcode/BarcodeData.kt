package com.evtavio.holderservice.sso.barcode

/**
 * rawData is filled only for dynamic-link scans; regular SSO scans leave it null.
 */
data class BarcodeData(
    val rawData: String? = null,
    val nonce: String?,
    val state: String?,
    val redirectUrl: String?,
    val disclosedFields: List<String> = emptyList()
)
