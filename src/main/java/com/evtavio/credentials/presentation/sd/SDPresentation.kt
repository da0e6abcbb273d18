/*
 * Holds a selective-disclosure presentation as a single SD-JWT credential string.
 */
package com.evtavio.credentials.presentation.sd

data class SDPresentation(
    val sdJwtVerifiableCredential: String
)
