/*
 * Holds one dropdown choice as a key and display name, with an optional parent key that defaults
 * to null.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DropdownOptionModel(
    @SerializedName("key")
    val key: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("parent_key")
    val parentKey: String? = null,
)
