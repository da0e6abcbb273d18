package com.evtavio.ks3common.models.attestation

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Represents the body content needed to create a new attestation.
 *
 * @property attestationId The unique identifier for the attestation.
 * @property data The data associated with the attestation as JsonElement.
 * @property format The format of the attestation data.
 */
data class AttestationCreateBody(
    @SerializedName("attestationId") val attestationId: String,
    @SerializedName("data") val data: JsonElement,
    @SerializedName("format") val format: String,
)
