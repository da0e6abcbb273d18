/*
 * Holds a presentation proof's fields as nullable strings, each defaulting to null so any may be
 * omitted.
 */
package com.evtavio.ks3common.models.verifiable_presentation

data class PresentationProof (
    val type: String? = null,
    val verificationMethod: String? = null,
    val created: String? = null,
    val proofPurpose: String? = null,
    val jws: String? = null,
    val challenge: String? = null,
    val domain: String? = null
)
