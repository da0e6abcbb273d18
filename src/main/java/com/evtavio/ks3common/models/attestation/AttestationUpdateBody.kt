package com.evtavio.ks3common.models.attestation

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Represents a request body for updating attestation information.
 *
 * @property data JsonElement containing the updated attestation data
 * @property format String representing the format of the updated data
 * @property status String representing the current status of the attestation
 */
data class AttestationUpdateBody(
    @SerializedName("data") val data: JsonElement,
    @SerializedName("format") val format: String,
    @SerializedName("status") val status: String,
)
