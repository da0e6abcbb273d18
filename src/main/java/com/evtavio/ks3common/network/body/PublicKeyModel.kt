/*
 * Holds a public key's fields as strings; kid alone is mutable and nullable.
 */
package com.evtavio.ks3common.network.body

data class PublicKeyModel(
    val kty: String,
    val crv: String,
    val x: String,
    val y: String,
    var kid: String?
)
