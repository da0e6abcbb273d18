package com.evtavio.credentials.presentation.credentials.sort

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheetDragHandle
import com.evtavio.ui.designsystem.Colors

/**
 * Delegates to the shared handle so this sheet looks like the other bottom sheets.
 */
@Composable
fun FiltersSortingDragHandle() {
    BottomSheetDragHandle()
}

@Composable
fun FiltersSortingTitle() {
    // The explicit fontWeight overrides the titleLarge weight; the rest of that style still
    // applies.
    Text(
        stringResource(R.string.ks3UI_filters_sorting_title),
        style = MaterialTheme.typography.titleLarge,
        color = Colors.colorScheme.textPrimary,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
@Preview
fun FiltersSortingContentPreview() {
    // Only the first category carries true, so the preview shows both flag states; the callbacks
    // do nothing.
    Content(
        state = FiltersSortingViewModel.State(
            selectedSortingType = SortingType.ALPHABETICAL,
            categories = listOf(
                CredentialCategory("Personal", true),
                CredentialCategory("Work", false),
                CredentialCategory("Other", false)
            )
        ),
        { },
        { }
    )
}
