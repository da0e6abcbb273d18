/*
 * Serializable record holding a text key and a mutable submitted flag.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

/**
 * Defaults make both fields optional when decoding, with the flag starting false.
 */
@Serializable
data class TermsSubmission(
    val textKey: String = "",
    var isSubmitted: Boolean = false
)
