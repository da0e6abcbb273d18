/*
 * Holds the five JWK members kty, crv, x, y and d as strings.
 */
package com.evtavio.ks3common.jwt

class KeyJWK(
    val kty: String,
    val crv: String,
    val x: String,
    val y: String,
    val d: String
)
