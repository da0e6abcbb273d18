/*
 * Holds a title and description pair that Gson and kotlinx.serialization can both map.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class WorkflowTip(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
)
