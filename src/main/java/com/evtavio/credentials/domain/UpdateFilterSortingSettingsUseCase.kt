/*
 * Persists filter and sort choices to the local data store. Either argument may be null to skip
 * that update, and when both are given the sorting type is written first.
 */
package com.evtavio.credentials.domain

import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class UpdateFilterSortingSettingsUseCase @Inject constructor(
    private val localDataStore: LocalDataStore
) {

    suspend operator fun invoke(
        selectedSortingType: SortingType? = null,
        updatedCategory: CredentialCategory? = null,
    ) {
        if (selectedSortingType != null) {
            localDataStore.setSelectedCredentialsSortingType(selectedSortingType)
        }
        if (updatedCategory != null) {
            // Categories are stored as an unselected set: selecting a category removes it from
            // that set, and deselecting adds it.
            if (updatedCategory.isSelected) {
                localDataStore.removeUnselectedCredentialsCategory(updatedCategory)
            } else {
                localDataStore.addUnselectedCredentialsCategory(updatedCategory)
            }
        }
    }

}
