/*
 * Gson-mapped id, name and value triple for one submitted field, used as the disclosed fields of a
 * PID step.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowFieldSubmittedValue(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String
): WorkflowSubmittedStep()
