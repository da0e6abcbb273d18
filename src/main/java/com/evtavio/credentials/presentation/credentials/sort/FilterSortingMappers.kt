/*
 * Maps each SortingType to its localized label through stringResource; because the when is
 * exhaustive, a new SortingType must get a label before the code compiles.
 */
package com.evtavio.credentials.presentation.credentials.sort

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evtavio.common.model.sort.SortingType
import com.evtavio.ui.R

@Composable
fun SortingType.toStringResource(): String {
    return stringResource(
        when (this) {
            SortingType.ALPHABETICAL -> R.string.ks3UI_filters_sorting_sort_alphabetic
            SortingType.ISSUER -> R.string.ks3UI_filters_sorting_sort_issuer
            SortingType.EXPIRY_DATE -> R.string.ks3UI_filters_sorting_sort_expiration_date
        }
    )
}
