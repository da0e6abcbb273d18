/*
 * Pairs a WorkflowWebViewActionType with a WorkflowWebViewActionTrigger for Gson or
 * kotlinx.serialization.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization requires both property types to be serializable as well, or compilation
 * fails.
 */
@Serializable
data class WorkflowWebViewAction(
    @SerializedName("actionType") val actionType: WorkflowWebViewActionType,
    @SerializedName("actionTrigger") val actionTrigger: WorkflowWebViewActionTrigger
)
