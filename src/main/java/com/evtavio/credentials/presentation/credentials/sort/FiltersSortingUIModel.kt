package com.evtavio.credentials.presentation.credentials.sort

import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType

/**
 * Named arguments and property access must use this exact field spelling; a Latin "categories"
 * will not resolve.
 */
data class FiltersSortingUIModel(
    val selectedSortingType: SortingType,
    // The first letter of this name is the Cyrillic 'с' (U+0441).
    val сategories: List<CredentialCategory>
)
