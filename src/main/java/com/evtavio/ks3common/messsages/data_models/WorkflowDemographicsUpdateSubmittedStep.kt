/*
 * Gson-mapped record of one submitted demographics-update step, carrying its proof field values
 * and a nullable list of proof files.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowDemographicsUpdateSubmittedStep(
    @SerializedName("step_number")
    val stepNumber: Int,
    val fields: List<WorkflowProofFieldSubmittedValue>,
    @SerializedName("proof_files")
    val proofFiles: List<WorkflowDocumentSubmittedValue>?,
): WorkflowSubmittedStep()
