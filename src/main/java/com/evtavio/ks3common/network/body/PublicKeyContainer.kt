/*
 * Wraps a public key model under the publicKey JSON name and re-converts it to a Gson JsonObject
 * on every read.
 */
package com.evtavio.ks3common.network.body

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.extensions.convertObjectToJsonObject

data class PublicKeyContainer(
    @SerializedName("publicKey")
    val publicKey: PublicKeyModel
){
    val JWKJsonObject: JsonObject
        get() = convertObjectToJsonObject(publicKey)
}
