/*
 * Carries the chosen sorting type and the categories, with their selection, into the filters and
 * sorting sheet.
 */
package com.evtavio.credentials.presentation.credentials.sort

import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType

data class FiltersSortingUIModel(
    val selectedSortingType: SortingType,
    val categories: List<CredentialCategory>
)
