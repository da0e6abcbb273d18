package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * A named value of a workflow screen (a disclosed credential field), with its display label.
 */
@Serializable
data class ValueModel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("label") val label: String? = null,
)
