/*
 * Gson model for the authorizations block: attestation classes stay raw JSON, verification
 * attributes map keys to string lists.
 */
package com.evtavio.ks3common.models.trust

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class TrustAuthorizations(
    @SerializedName("attestationClasses") val attestationClasses: JsonObject? = null,
    @SerializedName("verificationAttributes") val verificationAttributes: Map<String, List<String>>? = null,
)
