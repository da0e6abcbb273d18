/*
 * Sorts credentials into fixed subject kinds by their type names, defaulting to PID_DOCUMENT and
 * falling back to NONE.
 */
package com.evtavio.ks3common.models.verifiable_credential

enum class CredentialSubjectType(val typeName: String) {
    PID_DOCUMENT("PID"),
    QUALIFIED("Qualified"),
    BANK_ACCOUNT("CoopBankAccountCredential"),
    ETA_EQUIVALENCE_BADGE("ETAEquivalenceBadgeCredential"),
    ETA_AUTHENTICATED_DOCUMENT("ETAAuthenticatedDocumentCredential"),
    NONE("None");

    companion object {
        fun defineCredentialSubjectTypeByTypes(listType: List<String>?): CredentialSubjectType {
            // A null or empty list defaults to PID_DOCUMENT, not NONE.
            if (listType.isNullOrEmpty()) return PID_DOCUMENT

            // Entries are tried in declaration order, so the earliest constant matched
            // case-insensitively wins; ["ETAEquivalenceBadgeCredential", "pid"] yields
            // PID_DOCUMENT.
            return entries.find { subject ->
                val element = listType.find { item ->
                    item.contentEquals(subject.typeName, ignoreCase = true)
                }

                if (element != null) return@find true

                return@find false
            } ?: NONE
        }

        fun defineCredentialSubjectTypeByType(typeName: String?): CredentialSubjectType {
            // Only an empty name means the default; null falls through to the lookup
            if (typeName != null && typeName.isEmpty()) return PID_DOCUMENT
            // Unlike the list version, this match is case-sensitive; null matches no constant,
            // giving NONE.
            return entries.find { it.typeName == typeName } ?: NONE
        }
    }
}
