/*
 * Wraps one string-to-string map, resultFromQueries, as a kotlinx-serializable value.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class WebviewSubmission(
    val resultFromQueries: Map<String, String>,
)
