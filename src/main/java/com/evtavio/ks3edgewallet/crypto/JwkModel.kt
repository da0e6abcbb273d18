/*
 * Public EC JWK fields, with an optional key identifier.
 */
package com.evtavio.ks3edgewallet.crypto

data class JwkModel(
    val kty: String,
    val crv: String,
    val x: String,
    val y: String,
    val kid: String? = null
)
