/*
 * Holds a workflow response mapped by Gson; every field is nullable with a null default, so any
 * absent JSON key leaves its field null.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowResponseBody(
    val message: String? = null,
    @SerializedName("workflowId") val workflowId: String? = null,
    val version: String? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("environment") val environment: String? = null,
    @SerializedName("currentVCIDs") val currentVCIDs: List<String>? = null
)
