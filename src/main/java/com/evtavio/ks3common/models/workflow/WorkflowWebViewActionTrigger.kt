/*
 * Describes a web-view trigger for both Gson and kotlinx.serialization; type has no default, while
 * queryParam, queryValue and url default to null when absent.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class WorkflowWebViewActionTrigger(
    @SerializedName("type")
    val type: String,
    @SerializedName("queryParam")
    val queryParam: String? = null,
    @SerializedName("queryValue")
    val queryValue: String? = null,
    @SerializedName("url")
    val url: String? = null
)
