/*
 * Holds the public key JWK fields, each read from its own JSON name and left null when absent.
 */
package com.evtavio.ks3common.models.did

import com.google.gson.annotations.SerializedName

data class PublicKeyJWK(
    @SerializedName("kty")
    val kty: String? = null,
    @SerializedName("crv")
    val crv: String? = null,
    @SerializedName("x")
    val x: String? = null,
    @SerializedName("y")
    val y: String? = null,
    @SerializedName("kid")
    val kid: String? = null
)
