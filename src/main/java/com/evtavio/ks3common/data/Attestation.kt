/*
 * Holds one attestation record with its raw JSON payload, and maps its format string to a
 * credential type.
 */
package com.evtavio.ks3common.data

import com.google.gson.JsonElement
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialType

data class Attestation(
    val attestationId: String,
    val credentialSubjectType: String,
    val status: String,
    val format: String,
    val data: JsonElement) {

    companion object {
        /**
         * Matches format exactly against each typeName, and any unmatched format falls back to
         * W3C.
         */
        fun Attestation.getVerifiableCredentialType() = VerifiableCredentialType.entries.firstOrNull {
            it.typeName == format
        } ?: VerifiableCredentialType.W3C
    }
}
