/*
 * Gson-mapped record of a submitted document-signing step: the step number, a signature string and
 * the identifier of the signed document.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowDocumentSigningSubmittedValue(
    @SerializedName("step_number") val stepNumber: Int,
    @SerializedName("signature") val signature: String,
    @SerializedName("documentId") val documentId: String,
): WorkflowSubmittedStep()
