/*
 * Lists account creation states with their stored names and turns a name string back into a state.
 */
package com.evtavio.ks3common.models.user

enum class AccountCreationState(val typeName: String) {
    AccountNotCreated("account_not_created"),
    AccountCreated("account_created"),
    AccountVerified("account_verified"),
    AccountCreationCompleted("account_creation_completed");

    /**
     * Matching is exact and case-sensitive: "account_created" gives AccountCreated, but
     * "Account_Created" gives AccountNotCreated.
     */
    companion object {
        // Unknown type names fall back to AccountNotCreated
        fun String.convertToAccountCreationState(): AccountCreationState =
            entries.firstOrNull { it.typeName == this } ?: AccountNotCreated
    }
}
