/*
 * Holds a credential document mapped by Gson, with the JSON keys "_sd_alg" and "@context" renamed
 * to Kotlin fields; only id is required.
 */
package com.evtavio.ks3common.models.verifiable_credential

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The subject stays a raw JsonObject, so its claims are read without a fixed schema.
 */
data class VerifiableCredential(
    val id: String,

    @SerializedName("_sd_alg")
    val sdAlg: String? = null,

    @SerializedName("@context")
    val context: List<String>? = null,

    val credentialSchema: List<CredentialSchema>? = null,

    val type: List<String>? = null,

    val issuer: String? = null,

    val validFrom: String? = null,

    val validUntil: String? = null,

    val credentialSubject: JsonObject? = null,

    val credentialStatus: List<CredentialStatus>? = null,

    val proof: Proof? = null
)
