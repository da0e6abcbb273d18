/*
 * Lists the three credential states, each paired with its text name.
 */
package com.evtavio.ks3common.models.verifiable_credential

enum class VerifiableCredentialStatus(val typeName: String) {
    ACTIVE("active"),
    REVOKED("revoked"),
    SUSPENDED("suspended");

    companion object {
        fun fromTypeName(typeName: String): VerifiableCredentialStatus {
            // An unknown or differently cased name, such as "Revoked", falls back to ACTIVE rather
            // than failing.
            return VerifiableCredentialStatus.entries.firstOrNull { it.typeName == typeName }
                ?: ACTIVE
        }
    }
}
