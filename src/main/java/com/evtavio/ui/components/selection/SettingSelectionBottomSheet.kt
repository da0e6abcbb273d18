package com.evtavio.ui.components.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.settings.SettingListItem
import com.evtavio.ui.components.settings.list.SettingsListCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * A Compose function that displays a bottom sheet for selecting a setting.
 *
 * @param sheetState The state of the bottom sheet.
 * @param viewModel The view model for the setting selection.
 * @param settingSelectionUIModel The UI model for the setting selection.
 * @param onDismiss A callback function to be executed when the bottom sheet is dismissed.
 * @param onSelectedItem A callback function to be executed when a setting item is selected or deselected (null).
 */
@Composable
fun SettingSelectionBottomSheet(
    sheetState: SheetState,
    viewModel: SettingSelectionViewModel = hiltViewModel(),
    settingSelectionUIModel: SettingSelectionUIModel,
    onDismiss: () -> Unit,
    onSelectedItem: (SettingSelectionItem?) -> Unit,
) {
    // Collect the current state of the view model as a state using the `collectAsStateWithLifecycle`
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Use a `LaunchedEffect` to set up the `SettingSelectionViewModel` once with
    // the given `SettingSelectionUIModel`
    LaunchedEffect(Unit) {
        // Keyed on Unit, so Setup runs only when the sheet first enters composition. A different
        // settingSelectionUIModel passed on a later recomposition is not picked up until the sheet
        // leaves and re-enters composition. Every exit path below (the dismiss request, a radio
        // tap and the Done button) performs Clear before onDismiss, so the view model holds no
        // leftover title or items when Setup runs on the next opening. On a radio tap,
        // onSelectedItem runs before Clear, so the caller gets the chosen item (or null when a
        // checked radio is unticked) before the sheet's state is reset.
        viewModel.perform(SettingSelectionViewModel.Action.Setup(settingSelectionUIModel))
    }

    // Create a `BottomSheet` with the specified parameters
    BottomSheet(
        onDismiss = {
            // Clear the state of the `SettingSelectionViewModel` and call the `onDismiss` function
            viewModel.perform(SettingSelectionViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        shape = BoxShape.TopRounded.large,
        sheetState = sheetState,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        // Render the content of the `BottomSheet`
        Content(
            state = uiState,
            onAction = viewModel::perform,
            onSelectedItem = {
                // Call the `onSelectedItem` function with the selected item and clear the state of the
                // `SettingSelectionViewModel` and call the `onDismiss` function
                onSelectedItem(it)
                viewModel.perform(SettingSelectionViewModel.Action.Clear)
                onDismiss()
            },
            onDismiss = {
                // Clear the state of the `SettingSelectionViewModel` and call the `onDismiss` function
                viewModel.perform(SettingSelectionViewModel.Action.Clear)
                onDismiss()
            },
        )
    }
}

/**
 * A Compose function for displaying the content of the setting selection dialog.
 *
 * @param state The current state of the view model.
 * @param onAction A callback function to handle actions performed in the view model.
 * @param onSelectedItem A callback function to handle the selection (or deselection, with null) of a setting.
 * @param onDismiss A callback function to handle the dismissal of the dialog.
 */
@Composable
private fun Content(
    state: SettingSelectionViewModel.State,
    onAction: (SettingSelectionViewModel.Action) -> Unit,
    onSelectedItem: (SettingSelectionItem?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Surface is a container for content, with background color and modifier
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(), // Add padding for the keyboard if it is shown
        color = Colors.colorScheme.background, // Set background color to the theme background color
    ) {
        // Column is a vertical layout that arranges its children in a vertical sequence
        Column(
            modifier = Modifier
                .fillMaxSize(), // Fill the available space
            verticalArrangement = Arrangement.Top, // Arrange children from top to bottom
            horizontalAlignment = Alignment.Start, // Align children to the start of the screen
        ) {
            // CustomTopBar is a custom composition of a top app bar with a custom layout
            CustomTopBar(
                modifier = Modifier.padding(end = size16), // Add padding to the end of the top bar
                // Set the title of the top bar
                centerContent = {
                    Text(
                        text = state.title.orEmpty(),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                // Set the action button for the top bar
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() },
                    )
                },
            )
            // Column is a vertical layout that arranges its children in a vertical sequence
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()), // Allow scrolling within the column
                verticalArrangement = Arrangement.Top, // Arrange children from top to bottom
                horizontalAlignment = Alignment.Start, // Align children to the start of the screen
            ) {
                // SettingsListCard is a custom composable that renders a list of setting items
                SettingsListCard(
                    modifier = Modifier
                        .padding(top = size20, bottom = size8) // Add padding to the top and bottom of the list card
                        .navigationBarsPadding(), // Add padding for the navigation bars if they are shown
                    settingItems = state.settingSelectionItems
                        ?.map { item ->
                            // SettingListItem.Radio is the model of a radio item in the list
                            SettingListItem.Radio(
                                title = item.value,
                                isSelected = item.isSelected,
                                onSelectionChange = { isSelected ->
                                    onSelectedItem(if (isSelected) item else null)
                                },
                            )
                        }.orEmpty(),
                )
            }
        }
    }
}

/**
 * This previews Content rather than SettingSelectionBottomSheet, which would need a Hilt-provided
 * view model and a SheetState. The title and items come from a hand-built State instead of Setup.
 */
@Preview
@Composable
private fun SettingSelectionPreview() {
    // Exactly one item is marked selected, so the preview shows both the checked and the unchecked
    // radio. Content reads only value and isSelected from each item, so the empty selection types do
    // not affect what is drawn.
    val state = SettingSelectionViewModel.State(
        title = "Select Setting",
        settingSelectionItems = listOf(
            SettingSelectionItem(
                value = "Option 1",
                selectionType = "",
                isSelected = false,
            ),
            SettingSelectionItem(
                value = "Option 2",
                selectionType = "",
                isSelected = true,
            ),
            SettingSelectionItem(
                value = "Option 3",
                selectionType = "",
                isSelected = false,
            ),
        ),
    )

    // The callbacks do nothing here. Tapping a radio or Done leaves the preview unchanged, because
    // the state above is a fixed value and not one collected from a view model.
    Content(
        state = state,
        onAction = { },
        onSelectedItem = { },
        onDismiss = { },
    )
}
