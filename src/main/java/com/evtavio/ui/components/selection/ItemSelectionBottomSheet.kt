/*
 * Shows a full-height selection sheet holding a top bar with a done action and a centered title, a
 * search field, and a lazy list of option rows. The public composable wraps ScreenContent in
 * BottomSheet. ScreenContent owns the search text and rebuilds the visible rows on each
 * recomposition by a case-insensitive substring match on each option's name. Each row gets a
 * callback built in the list scope that forwards the chosen model and then dismisses.
 */
package com.evtavio.ui.components.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.models.customfield.DropdownOptionUIModel

/**
 * Bottom sheet used for dropdown/country selection.
 *
 * The list can be filtered through a search field. Selecting an item calls
 * onItemSelected and then onDismissRequest.
 */
@Composable
fun ItemSelectionBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    title: String = stringResource(id = R.string.ks3UI_workflow_selection_select_placeholder)  ,
    hint: String = stringResource( id = R.string.ks3UI_country_search_placeholder,),
    onDismissRequest: () -> Unit,
    items: List<DropdownOptionUIModel>,
    onItemSelected: (DropdownOptionUIModel) -> Unit,
) {
    // The caller's modifier gets status bar padding so the sheet content stays below the status
    // bar, and the empty dragHandle lambda draws no handle.
    BottomSheet(
        onDismiss = onDismissRequest,
        modifier = modifier.statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = {},
    ) {
        // Only title, hint, callbacks and items go down to the content, while modifier and
        // sheetState stay with BottomSheet.
        ScreenContent(title, hint, onDismissRequest, items, onItemSelected)
    }
}

/**
 * Holds the layout and filtering apart from the sheet wrapper. Because items is remembered with no
 * key, a caller that passes a new list while this stays composed keeps seeing the first list.
 */
@Composable
internal fun ScreenContent(
    title: String,
    hint: String,
    onDismissRequest: () -> Unit,
    items: List<DropdownOptionUIModel>,
    onItemSelected: (DropdownOptionUIModel) -> Unit,
) {
    // The list passed on first composition is kept for the lifetime of the sheet.
    val currentItems = remember { items }

    // Starts empty, and every name contains the empty string, so all items show until the user
    // types.
    val searchText = remember { mutableStateOf("") }

    // Reruns whenever searchText changes. For example, the query "ind" keeps "India" and drops
    // "United States", while "sta" keeps "United States" because a match can fall anywhere in the
    // name.
    val filteredItems = currentItems.filter { item ->
        item.name.contains(
            other = searchText.value,
            ignoreCase = true
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.colorScheme.surface)
            .padding(horizontal = size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {

        // The done button only dismisses and never calls onItemSelected, so closing this way
        // selects nothing.
        CustomTopBar(
            endContent = {
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(id = R.string.ks3UI_buttons_done),
                    onClick = { onDismissRequest() },
                    buttonStyle = ButtonStyle.Text()
                )
            },
            centerContent = {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            },
        )

        // Each keystroke writes searchText, which triggers recomposition and a new filteredItems.
        PrimaryTextField(
            modifier = Modifier
                .padding(top = size8)
                .fillMaxWidth(),
            value = searchText.value,
            onValueChanged = {
                searchText.value = it
            },
            hint = hint,
            textFieldIconBehavior = TextFieldIconBehavior.Icon(
                icon = Icons.Default.Search
            ),
        )

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = size16)
        ) {

            // Rows are looked up by index with no key and a null content type, so Compose tracks
            // them by position. When the filter changes, anything remembered in a row slot follows
            // the index, not the option.
            items(
                count = filteredItems.size,
                key = null,
                contentType = { _ -> null }) { index ->
                val model = filteredItems[index]

                // This local name shadows the parameter. The keys mean the combined lambda is
                // rebuilt only when either caller callback changes.
                val onItemSelected = remember(onItemSelected, onDismissRequest) {
                    { item: DropdownOptionUIModel ->
                        onItemSelected(item)
                        onDismissRequest()
                    }
                }

                DropdownOptionItem(onItemSelected, model)
            }
        }
    }
}

/**
 * Draws one full-width option row. The clip comes before clickable, so the click indication keeps
 * the rounded shape, and the padding comes after it, so the padded area also takes clicks.
 */
@Composable
private fun DropdownOptionItem(
    onItemSelected: (DropdownOptionUIModel) -> Unit,
    model: DropdownOptionUIModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(BoxShape.Rounded.small)
            .clickable(onClick = remember(onItemSelected, model) { { onItemSelected(model) } })
            .padding(size12),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // A weight of 1 lets the name fill the row's remaining width.
        Text(
            modifier = Modifier.weight(1f),
            text = model.name,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Renders the sheet in light and dark themes with two sample options and no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun CountryPickerPreview() {
    PreviewTheme {
        ItemSelectionBottomSheet(
            sheetState = rememberStandardBottomSheetState(),
            onDismissRequest = {},
            onItemSelected = {},
            items = listOf(
                DropdownOptionUIModel(
                    name = "United States",
                    key = "US",
                ),
                DropdownOptionUIModel(
                    name = "India",
                    key = "IN",
                ),
            )
        )
    }
}
