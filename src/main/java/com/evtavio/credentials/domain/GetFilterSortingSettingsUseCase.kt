/*
 * Builds the filter and sorting state for the credentials screen from persisted settings and the
 * current credentials. The saved sorting type is passed through as stored. Categories are taken
 * only from the given credentials, so a stored category that no credential has does not appear.
 */
package com.evtavio.credentials.domain

import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.credentials.presentation.credentials.sort.FiltersSortingUIModel
import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class GetFilterSortingSettingsUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke(
        credentialsList: List<IDUIModel>
    ) : FiltersSortingUIModel {
        val sortingType = localDataStore.getSelectedCredentialsSortingType()
        val credentialCategories = getCategoriesList(credentialsList)
        return FiltersSortingUIModel(
            selectedSortingType = sortingType,
            categories = credentialCategories
        )
    }

    private suspend fun getCategoriesList(
        credentialsList: List<IDUIModel>
    ): List<CredentialCategory> {
        // The store holds the categories the user turned off, so a category counts as selected
        // unless its name is found there, and new categories start selected.
        val selectedCategories = localDataStore.getUnselectedCredentialsCategories()
        // Credentials without a category are skipped, and duplicates collapse in natural order,
        // e.g. [B, A, B, null] gives [A, B].
        val typesList = credentialsList.mapNotNull { it.category }
            .distinct()
            .sorted()
        return typesList.map { type ->
            CredentialCategory(
                name = type,
                isSelected = selectedCategories.none { c -> c.name == type }
            )
        }
    }
}
