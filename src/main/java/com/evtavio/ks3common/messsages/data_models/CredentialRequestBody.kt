/*
 * Carries a credential request's optional text fields, each mapped to its annotated JSON key.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so callers pass only what applies.
 */
data class CredentialRequestBody(
    @SerializedName("message") val message: String? = null,
    @SerializedName("credentialType") val credentialType: String? = null,
    @SerializedName("version") val version: String? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("offerType") val offerType: String? = null,
    @SerializedName("environment") val environment: String? = null
)
