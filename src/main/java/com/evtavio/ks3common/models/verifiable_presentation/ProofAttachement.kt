/*
 * Holds proof fields as nullable strings, and only keyIndex is mutable, so it can be assigned
 * after construction.
 */
package com.evtavio.ks3common.models.verifiable_presentation

data class ProofAttachement(
        val type: String? = null,
        val verificationMethod: String? = null,
        val created: String? = null,
        val proofPurpose: String? = null,
        var keyIndex: String? = null,
        val jws: String? = null,
)
