/*
 * Carries one scanned document as a submitted workflow step; the file travels as Base64 text, and
 * the JSON key step_number maps to stepNumber.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowScannedDocumentValue(
    @SerializedName("step_number") val stepNumber: Int? = null,
    @SerializedName("id") val id: String,
    @SerializedName("fileBase64") val fileBase64: String,
    @SerializedName("format") val format: String,
    @SerializedName("categoryCode") val categoryCode: String,
    @SerializedName("side") val side: String? = null
) : WorkflowSubmittedStep()
