/*
 * EC JWK fields, including the optional base64url private scalar d.
 */
package com.evtavio.ks3edgewallet.crypto

data class JwkModelWithPrivate(
    val kty: String,
    val crv: String,
    val x: String,
    val y: String,
    val d: String? = null
)
