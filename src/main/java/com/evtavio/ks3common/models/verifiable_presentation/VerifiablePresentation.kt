/*
 * Models a verifiable presentation for Gson, mapping JSON keys such as "@context", "type" and
 * "verifiableCredential" onto differently named Kotlin properties.
 */
package com.evtavio.ks3common.models.verifiable_presentation

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.models.verifiable_credential.RequestTypeCredentials

data class VerifiablePresentation(
        val id:String? = null,
        @SerializedName(value = "@context")
        var context: List<String>? = null,
        @SerializedName(value = "type")
        var typeCredentials: List<String>? = listOf(RequestTypeCredentials.VerifiablePresentationType.typeName),
        @SerializedName(value = "proof")
        var proof: JsonObject? = null,
        @SerializedName(value = "holder")
        var holder: String? = null,
        @SerializedName(value = "verifiableCredential")
        var listVerifiableCredential: MutableList<JsonObject>? = null

)
