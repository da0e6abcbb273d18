/*
 * Describes a web-view action type for Gson or kotlinx.serialization; type has no default, while
 * resultFromQueries and message default to null.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class WorkflowWebViewActionType(
    @SerializedName("type")
    val type: String,
    @SerializedName("resultFromQueries")
    val resultFromQueries: List<String>? = null,
    @SerializedName("message")
    val message: String? = null
)
