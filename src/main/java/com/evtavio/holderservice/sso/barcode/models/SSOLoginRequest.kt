package com.evtavio.holderservice.sso.barcode.models

/**
 * Posted to the QR code's redirect_uri: the presentation answering its request and the state it
 * carried.
 */
data class SSOLoginRequest(
    val verifiablePresentation: String,
    val state: String,
)
