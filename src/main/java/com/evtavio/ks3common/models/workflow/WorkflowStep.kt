/*
 * Models one numbered workflow step, with its screens, its actions and whether approval or a
 * signature is needed, read from snake_case JSON keys.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Screens may be null but actions may not; the approval and signature flags default to false and
 * the description to null.
 */
@Serializable
data class WorkflowStep(
    @SerializedName("step_number")
    val stepNumber: Int,
    @SerializedName("screens")
    val screens: List<WorkflowScreen>?,
    @SerializedName("actions")
    val workflowStepActions: List<WorkflowStepAction>,
    @SerializedName("approval_required")
    val approvalRequired: Boolean = false,
    @SerializedName("approval_description")
    val approvalDescription: String? = null,
    @SerializedName("signature_required")
    val signatureRequired: Boolean = false
)
