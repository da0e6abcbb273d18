/*
 * Plain record for one biometric template, not marked serializable; every field is nullable and
 * defaults to null.
 */
package com.evtavio.ks3common.models.flowsubmission

data class BiometricTemplate(
    var modality: String? = null,
    var position: String? = null,
    var templateData: String? = null,
    var templateFormat: String? = null,
    var qualityScore: Int? = null
)
