/*
 * Holds a credential schema's optional id and type, each defaulting to null.
 */
package com.evtavio.ks3common.models.verifiable_credential

data class CredentialSchema(
    val id: String? = null,
    val type: String? = null,
)
