package com.evtavio.ks3common.didcomm.didcommx

/**
 * The key of a verification method: value is written in format (for JWK, the JWK JSON text).
 */
data class VerificationMaterial(
    val format: VerificationMaterialFormat,
    val value: String,
)
