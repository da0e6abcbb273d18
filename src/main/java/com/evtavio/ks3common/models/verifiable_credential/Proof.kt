/*
 * Carries a proof's twelve nullable string fields, all defaulting to null, so timestamps such as
 * created and expires stay unparsed text.
 */
package com.evtavio.ks3common.models.verifiable_credential

data class Proof(
    val type: String? = null,
    val cryptosuite: String? = null,
    val proofPurpose: String? = null,
    val proofValue: String? = null,
    val challenge: String? = null,
    val id: String? = null,
    val verificationMethod: String? = null,
    val expires: String? = null,
    val domain: String? = null,
    val created: String? = null,
    val previousProof: String? = null,
    val nonce: String? = null,
)
