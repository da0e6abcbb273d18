/*
 * Serializable scanned-ID payload: a category, a Base64 front image, and an optional back image
 * that defaults to null.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class IDScannedSubmission(
    val documentCategory: String,
    val frontSideBase64: String,
    val backSideBase64: String? = null
)
