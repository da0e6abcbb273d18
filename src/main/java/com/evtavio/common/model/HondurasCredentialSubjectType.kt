/*
 * Enum of credential type names; lookups compare typeName ignoring case, giving null or NONE for
 * unknown names.
 */
package com.evtavio.common.model

enum class HondurasCredentialSubjectType(val typeName: String) {

    HONDURAS_DRIVING_LICENSE("HondurasDrivingLicenseCredential"),
    HONDURAS_WEAPONS_PERMIT("HondurasWeaponsPermitCredential"),
    HONDURAS_HST_BANK_ACCOUNT("HondurasHSTBankAccountCredential"),
    HONDURAS_BANK_ACCOUNT("HondurasBankAccountCredential"),
    NONE("None");

    companion object {
        fun fromValue(value: String): HondurasCredentialSubjectType? =
            entries.find {it.typeName.equals(value, ignoreCase = true)}

        /**
         * Never null: unmatched input falls back to NONE, which the input "None" also matches
         * directly.
         */
        fun safeFromValue(value: String): HondurasCredentialSubjectType =
            fromValue(value) ?: NONE

        /**
         * Uses the same case-insensitive match as fromValue, so containsValue(x) is true exactly
         * when fromValue(x) is non-null.
         */
        fun containsValue(value: String): Boolean =
            entries.any { it.typeName.equals(value, ignoreCase = true) }
    }
}
