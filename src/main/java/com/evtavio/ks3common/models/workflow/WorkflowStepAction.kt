package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * An action of a workflow step, with its label and type
 */
@Serializable
data class WorkflowStepAction (
    @SerializedName("label")
    val label: String,
    @SerializedName("type")
    val type: String
)
