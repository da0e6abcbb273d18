/*
 * Submits a signature as a workflow step; here, unlike the other steps, step_number is required.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowSignatureSpecimenSubmittedValue(
    @SerializedName("step_number") val stepNumber: Int,
    @SerializedName("signature") val signature: String
) : WorkflowSubmittedStep()
