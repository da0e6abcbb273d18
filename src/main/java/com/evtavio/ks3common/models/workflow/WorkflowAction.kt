package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName

/**
 * The start or end action of a workflow, with its button label.
 */
data class WorkflowAction(
    @SerializedName("label")
    val label: String? = null,
)
