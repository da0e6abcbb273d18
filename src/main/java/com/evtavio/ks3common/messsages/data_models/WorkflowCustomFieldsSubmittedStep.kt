/*
 * A submitted workflow step holding custom field values for one numbered step.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowCustomFieldsSubmittedStep(
    @SerializedName("step_number") val stepNumber: Int,
    val fields: List<WorkflowFieldSubmittedValue>
) : WorkflowSubmittedStep()
