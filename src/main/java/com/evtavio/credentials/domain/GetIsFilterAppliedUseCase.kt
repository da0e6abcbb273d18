/*
 * Reports whether a category filter is active, meaning at least one category is deselected; an
 * empty list means no filter.
 */
package com.evtavio.credentials.domain

import com.evtavio.common.model.sort.CredentialCategory
import javax.inject.Inject

class GetIsFilterAppliedUseCase @Inject constructor() {
    operator fun invoke(
        allCategories: List<CredentialCategory>
    ) : Boolean {
        if (allCategories.isEmpty()) {
            return false
        }
        return allCategories.any { !it.isSelected }
    }
}
