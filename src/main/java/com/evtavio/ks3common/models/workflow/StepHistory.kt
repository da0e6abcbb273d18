/*
 * Captures one workflow step's number, timestamp, action, JSON type name and JSON data; only the
 * step number has an explicit serialized name.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class StepHistory(
    @SerializedName("step_number")
    val stepNumber: Int,
    val timestamp: Long?,
    val action: String?,
    val stepJsonTypeName: String? = null,
    val data: JsonObject?,
)
