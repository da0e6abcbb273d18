/*
 * Gson-mapped request body with six nullable fields, each read from or written to the JSON key
 * named in its annotation.
 */
package com.evtavio.ks3common.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CreateEdgeInstanceDTO(
    @SerializedName("instanceType") val instanceType: String?,
    @SerializedName("cloudLinkKey") val cloudLinkKey: String?,
    @SerializedName("holderId") val holderId: String?,
    @SerializedName("publicKeyJwk") val publicKeyJwk: JsonObject?,
    @SerializedName("keyAgreementJwk") val keyAgreementJwk: JsonObject?,
    @SerializedName("authenticationJwk") val authenticationJwk: JsonObject?,
)
