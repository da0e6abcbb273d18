/*
 * Gson-mapped record of a submitted PID step: an optional vc string, null by default, plus the
 * list of disclosed field values.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowPidSubmittedValue(
    @SerializedName("step_number")
    val stepNumber: Int,
    @SerializedName("vc")
    val vc: String? = null,
    @SerializedName("disclosedFields")
    val disclosedFields: List<WorkflowFieldSubmittedValue>
): WorkflowSubmittedStep()
