/*
 * Keeps credentials in their input order and drops one only when its category equals the name of a
 * deselected category. Credentials with a null category, or with a category not in the list, are
 * kept.
 */
package com.evtavio.credentials.domain

import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.sort.CredentialCategory
import javax.inject.Inject

class FilterCredentialsUseCase @Inject constructor() {
    operator fun invoke(
        categories: List<CredentialCategory>,
        credentialsList: List<IDUIModel>
    ): List<IDUIModel> {
        val filteredList = mutableListOf<IDUIModel>()
        credentialsList.forEach credentials@{ credential ->
            val model = credential.category
            if (model != null) {
                categories.forEach { category ->
                    // Credentials of a deselected category are left out
                    if (category.name == model && !category.isSelected) {
                        // The labelled return skips to the next credential, so any deselected
                        // entry with a matching name drops the credential, even if a selected
                        // duplicate of that name also exists.
                        return@credentials
                    }
                }
            }
            filteredList.add(credential)
        }
        return filteredList
    }
}
