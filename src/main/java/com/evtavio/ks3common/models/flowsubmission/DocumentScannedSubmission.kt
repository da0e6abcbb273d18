/*
 * Carries four string fields describing a scanned document, encoded and decoded through
 * kotlinx.serialization.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class DocumentScannedSubmission(
    val documentId: String,
    val documentName: String,
    val documentCategory: String,
    val documentBase64: String,
)
