/*
 * One assertion method entry of a DID document, whose id is mutable.
 */
package com.evtavio.ks3common.models.did

data class VerificationMethodModel(
    val controller: String,
    var id: String,
    val keyIndex: Int,
    val publicKeyJwk: PublicKeyJWK,
    val type: String
)
