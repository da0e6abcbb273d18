/*
 * Filters credentials by a case-insensitive substring match of the query against the title or the
 * issuer; a blank query returns the list unchanged.
 */
package com.evtavio.credentials.presentation.credentials

import com.evtavio.common.model.IDUIModel
import javax.inject.Inject

class SearchCredentialsUseCase @Inject constructor() {
    operator fun invoke(
        allCredentials: List<IDUIModel>,
        query: String,
    ): List<IDUIModel> {
        if (query.isBlank()) return allCredentials

        return allCredentials.filter { credential ->
            isTitleMatch(credential, query) ||
                    isIssuerMatch(credential, query)
        }
    }

    private fun isTitleMatch(credential: IDUIModel, query: String): Boolean {
        return credential.title.lowercase().contains(query.lowercase())
    }

    private fun isIssuerMatch(credential: IDUIModel, query: String): Boolean {
        // A credential without an issuer never matches on issuer.
        return credential.issuer?.lowercase()?.contains(query.lowercase()) == true
    }
}
