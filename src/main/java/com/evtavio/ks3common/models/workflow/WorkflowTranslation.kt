/*
 * Pairs lang with a string-to-string dictionary, using Gson field names and no @Serializable
 * annotation.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName

data class WorkflowTranslation(
    @SerializedName("lang") val lang: String,
    @SerializedName("dictionary") val dictionary: Map<String, String>
)
