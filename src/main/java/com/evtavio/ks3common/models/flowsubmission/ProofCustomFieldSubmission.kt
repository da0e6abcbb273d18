/*
 * Serializable data pairing a custom field submission with an optional attached file id and proof
 * category code, both null by default.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class ProofCustomFieldSubmission(
    val customFieldSubmission: CustomFieldSubmission,
    val attachedFileId: String? = null,
    val proofCategoryCode: String? = null
)
