/*
 * Gson model for a trust verifiable credential: status stays raw JSON, the subject nests the
 * authorization models, and every field may be null.
 */
package com.evtavio.ks3common.models.trust

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class TrustVerifiableCredential(
    @SerializedName("credentialStatus") val credentialStatus: JsonObject? = null,
    @SerializedName("credentialSubject") val credentialSubject: TrustCredentialSubject? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("issuer") val issuer: String? = null,
)
