/*
 * Pairs an optional title with optional text, each null when omitted, for Gson or kotlinx
 * serialization.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TextModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null
)
