/*
 * Submits web view query results as a string map; both fields are nullable and default to null.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowWebViewSubmittedValue(
    @SerializedName("step_number") val stepNumber: Int? = null,
    @SerializedName("resultFromQueries") val resultFromQueries: Map<String, String>? = null,
) : WorkflowSubmittedStep()
