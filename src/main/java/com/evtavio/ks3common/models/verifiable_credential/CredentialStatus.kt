/*
 * Holds a credential's status entry as five nullable strings, each defaulting to null.
 */
package com.evtavio.ks3common.models.verifiable_credential

data class CredentialStatus(
    val id: String? = null,
    val type: String? = null,
    val statusPurpose: String? = null,
    val statusListIndex: String? = null,
    val statusListCredential: String? = null,
)
