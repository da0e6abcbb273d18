/*
 * Gson form of a visual credential, with JSON keys fixed to id and value.
 */
package com.evtavio.ks3common.data

import com.google.gson.annotations.SerializedName

data class VisualCredentialDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("value")
    val value: String
)
