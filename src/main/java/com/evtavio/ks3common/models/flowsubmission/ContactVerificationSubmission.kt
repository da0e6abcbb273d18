/*
 * Serializable verification payload whose contactType has no default, so every construction must
 * supply it.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class ContactVerificationSubmission(
    var code: String = "",
    var contactType: ContactType
)
