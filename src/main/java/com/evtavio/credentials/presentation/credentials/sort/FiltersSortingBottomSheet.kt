/*
 * Bottom sheet where the user picks a sorting type from a dropdown and toggles credential
 * categories with checkboxes. FiltersSortingBottomSheet seeds FiltersSortingViewModel with the
 * given uiModel once and passes every user action to it. It forwards the view model's one-time
 * SortingTypeSelected and CategorySelectionChanged events to the caller's callbacks, so the caller
 * applies each choice. The stateless Content renders the view model state and is shared with the
 * preview. Closing the sheet, by dismissing it or through the Done button, sends Clear before the
 * caller's onDismiss.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.CheckBox
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.DropdownField
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.text20
import com.evtavio.ui.models.customfield.DropdownOptionUIModel
import com.evtavio.ui.utils.padding as customPadding

/**
 * Drag handle from the shared bottom sheet component.
 */
@Composable
fun FiltersSortingDragHandle() {
    BottomSheetDragHandle()
}

/**
 * Sheet title in the large title style.
 */
@Composable
fun FiltersSortingTitle() {
    Text(
        stringResource(R.string.ks3UI_filters_sorting_title),
        style = MaterialTheme.typography.titleLarge,
        color = Colors.colorScheme.textPrimary,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Preview with three categories, only the first one selected.
 */
@Composable
@Preview
fun FiltersSortingContentPreview() {
    Content(
        state = FiltersSortingViewModel.State(
            selectedSortingType = SortingType.ALPHABETICAL,
            credentialCategories = listOf(
                CredentialCategory("Personal", true),
                CredentialCategory("Work", false),
                CredentialCategory("Other", false)
            )
        ),
        { },
        { }
    )
}

/**
 * uiModel is read only by the first LaunchedEffect(Unit), so a new uiModel passed while the sheet
 * stays composed does not reach the view model.
 */
@Composable
fun FiltersSortingBottomSheet(
    sheetState: SheetState,
    viewModel: FiltersSortingViewModel = hiltViewModel(),
    uiModel: FiltersSortingUIModel,
    onSortingTypeSelected: (SortingType) -> Unit,
    onCategorySelectionChange: (CredentialCategory) -> Unit,
    onDismiss: () -> Unit,
) {

    val uiState by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) { viewModel.perform(FiltersSortingViewModel.Action.Setup(uiModel)) }

    // Forward one-time events from the view model to the caller
    LaunchedEffect(Unit) {
        // Collection lasts as long as the sheet stays composed; event types other than the two
        // handled here fall through without action.
        viewModel.eventFlow.collect {
            when (it) {
                is FiltersSortingViewModel.SortingTypeSelected -> onSortingTypeSelected(it.sortingType)
                is FiltersSortingViewModel.CategorySelectionChanged -> onCategorySelectionChange(it.credentialCategory)
            }
        }
    }

    // dragHandle = {} replaces the default handle with nothing, so the Done button in Content
    // closes the sheet explicitly.
    BottomSheet(
        onDismiss = {
            viewModel.perform(FiltersSortingViewModel.Action.Clear)
            onDismiss.invoke()
        },
        modifier = Modifier
            .statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = {},
    ) {
        Content(
            state = uiState,
            onAction = viewModel::perform,
            onDismiss = {
                viewModel.perform(FiltersSortingViewModel.Action.Clear)
                onDismiss.invoke()
            },
        )
    }
}

/**
 * Stateless sheet content; it only reports choices through onAction and closing through onDismiss.
 */
@Composable
private fun Content(
    state: FiltersSortingViewModel.State,
    onAction: (FiltersSortingViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
) {

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                startContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss.invoke() },
                    )
                },
            )

            // Options are keyed by the enum name, so the selection maps back through
            // SortingType.valueOf and the label is used only for display. Example: choosing the
            // issuer option sends OnSortingTypeSelected(SortingType.ISSUER).
            DropdownField(
                modifier = Modifier.customPadding(top = size20, bottom = size20),
                title = stringResource(R.string.ks3UI_filters_sorting_sort_by),
                value = state.selectedSortingType.toStringResource(),
                options = SortingType.entries.map {
                    DropdownOptionUIModel(key = it.name, name = it.toStringResource())
                },
                onOptionSelected = { option ->
                    onAction(
                        FiltersSortingViewModel.Action.OnSortingTypeSelected(
                            sortingType = SortingType.valueOf(
                                option.key,
                            ),
                        ),
                    )
                },
            )

            // The filter heading appears only when there is at least one category to list.
            if (state.credentialCategories.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.ks3UI_filters_sorting_filter_by),
                    modifier = Modifier.customPadding(top = size20, bottom = size24),
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }

            // Dividers go between rows only, never after the last one; for example, three
            // categories give two dividers.
            state.credentialCategories.forEachIndexed { index, group ->
                CredentialCategoryItem(
                    modifier = Modifier
                        .padding(horizontal = size20, vertical = size16)
                        .fillMaxWidth(),
                    category = group,
                    onGroupSelectionChange = { selectedGroup ->
                        onAction(
                            FiltersSortingViewModel.Action.OnCategorySelectionChange(
                                credentialCategory = selectedGroup,
                            ),
                        )
                    },
                )
                if (index != state.credentialCategories.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = size20)
                            .fillMaxWidth()
                            .height(sizeBorder),
                        color = Colors.colorScheme.background,
                    )
                }
            }
        }
    }
}

/**
 * Reports a copy of the category with the new checked value; the category passed in is left
 * unchanged.
 */
@Composable
private fun CredentialCategoryItem(
    modifier: Modifier = Modifier,
    category: CredentialCategory,
    onGroupSelectionChange: (CredentialCategory) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = category.name,
            fontSize = text20,
            style = MaterialTheme.typography.titleLarge,
        )

        CheckBox(
            modifier = Modifier.size(size24),
            isChecked = category.isSelected,
            onChecked = {
                onGroupSelectionChange.invoke(category.copy(isSelected = it))
            },
        )
    }
}

@Preview
@Composable
private fun FiltersSortingPreview() {
    PreviewTheme {
    }
}
