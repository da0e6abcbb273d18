/*
 * Gson-mapped record of one submitted proof file: its id, file data held as a string, format and
 * category code; the step number defaults to null when not supplied.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowDocumentSubmittedValue(
    @SerializedName("step_number")
    val stepNumber: Int? = null,
    @SerializedName("id")
    val id: String,
    @SerializedName("proof_file_data")
    val proofFileData: String,
    @SerializedName("format")
    val format: String,
    @SerializedName("categoryCode")
    val categoryCode: String
): WorkflowSubmittedStep()
