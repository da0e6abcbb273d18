/*
 * Plain holder pairing a type and key index with a KeyJWK.
 */
package com.evtavio.ks3common.jwt

class JWKModel(
    val type: String,
    val keyIndex: String,
    val publicKeyJwk: KeyJWK
)
