package com.evtavio.ks3common.didcomm.didcommx

/**
 * How the key of a verification method is written: a JWK JSON, base58 or multibase text.
 */
enum class VerificationMaterialFormat {
    JWK,
    BASE58,
    MULTIBASE,
    OTHER,
}
