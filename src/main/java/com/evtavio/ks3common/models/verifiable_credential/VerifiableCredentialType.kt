/*
 * Lists the two credential formats, each paired with its text name.
 */
package com.evtavio.ks3common.models.verifiable_credential

enum class VerifiableCredentialType(val typeName: String) {
    W3C("w3c_vc"),
    SD_JWT("sd_jwt");

    companion object {
        fun fromTypeName(typeName: String): VerifiableCredentialType {
            // A name matching no entry, such as "jwt", yields W3C instead of an error.
            return VerifiableCredentialType.entries.firstOrNull { it.typeName == typeName }
                ?: W3C
        }
    }
}
