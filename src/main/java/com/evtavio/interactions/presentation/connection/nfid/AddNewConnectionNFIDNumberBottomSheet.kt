package com.evtavio.interactions.presentation.connection.nfid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding
import com.evtavio.ui.utils.setBoldParts

/**
 * A bottom sheet for adding a new connection based on an NFID number.
 *
 * This composable manages the view model, handles lifecycle events, and delegates UI rendering to
 * [AddNewConnectionNFIDNumberBottomSheetContent].
 *
 * @param sheetState The [SheetState] controlling the bottom sheet's visibility and animation.
 * @param viewModel The [AddNewConnectionNFIDNumberViewModel] providing state and handling actions.
 * @param onDismiss Callback invoked when the bottom sheet is dismissed.
 */
@Composable
fun AddNewConnectionNFIDNumberBottomSheet(
    sheetState: SheetState,
    viewModel: AddNewConnectionNFIDNumberViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // Collect the current state from the view model as a lifecycle-aware state.
    val currentState by viewModel.state.collectAsStateWithLifecycle()

    // Setup the model when this composable is first composed.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this once each time the sheet enters composition, so reopening
        // the sheet dispatches Setup again.
        viewModel.perform(AddNewConnectionNFIDNumberViewModel.Action.Setup)
    }

    // Observe one-time events from the view model.
    LaunchedEffect(Unit) {
        // This collection lasts as long as the sheet stays in composition. Events emitted while
        // the sheet is not shown are not handled here.
        viewModel.eventFlow.collect { event ->
            if (event is AddNewConnectionNFIDNumberViewModel.CloseAddNewConnectionNFIDNumberEvent) {
                // Clear the view model's state and close the sheet.
                viewModel.perform(AddNewConnectionNFIDNumberViewModel.Action.Clear)
                // Clear is dispatched before onDismiss on every close path: this event, a swipe or
                // scrim dismiss, and both Done buttons. The view model comes from hiltViewModel,
                // so it can outlive the sheet, and without Clear the next opening would show the
                // previous input or error.
                onDismiss()
            }
        }
    }

    // Render the bottom sheet.
    BottomSheet(
        onDismiss = {
            // Clear the view model's state and dismiss the sheet.
            viewModel.perform(AddNewConnectionNFIDNumberViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        // The onDismiss passed down wraps Clear, so the Done buttons inside the content reset
        // state the same way an outside dismiss does.
        AddNewConnectionNFIDNumberBottomSheetContent(
            state = currentState,
            onAction = viewModel::perform,
            onDismiss = {
                viewModel.perform(AddNewConnectionNFIDNumberViewModel.Action.Clear)
                onDismiss()
            },
        )
    }
}

/**
 * The content of the `AddNewConnectionNFIDNumber` bottom sheet.
 *
 * This composable renders the UI based on the [AddNewConnectionNFIDNumberViewModel.State] and
 * delegates user actions to the [onAction] callback. It also provides a done button in the
 * top app bar to dismiss the sheet.
 *
 * @param state The current state of the view model.
 * @param onAction Callback to dispatch actions to the view model.
 * @param onDismiss Callback to dismiss the bottom sheet.
 */
@Composable
internal fun AddNewConnectionNFIDNumberBottomSheetContent(
    state: AddNewConnectionNFIDNumberViewModel.State,
    onAction: (AddNewConnectionNFIDNumberViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
) {
    // imePadding keeps the text field and the send button above the soft keyboard while the number
    // is being typed.
    Surface(
        modifier =
            Modifier
                .fillMaxSize()
                .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top bar's Done is shown in every screen state, including Loading and Error, so
            // the sheet can always be closed.
            CustomTopBar(
                centerContent = {},
                modifier = Modifier.padding(end = size16),
                endContent = {
                    PrimaryButton(
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        modifier = Modifier.wrapContentWidth(),
                        onClick = { onDismiss() },
                    )
                },
            )
            // An Error state replaces the whole input form with this card. The card offers no
            // retry, only Done, which dispatches Clear and closes the sheet.
            if (state.screenState is ScreenState.Error) {
                PrimaryCard(modifier = Modifier.padding(top = size20, horizontal = size20), content = {
                    InfoBox(
                        image = ImageVector.vectorResource(R.drawable.ic_failure),
                        title = stringResource(R.string.ks3UI_add_new_connection_nfid_number_error_title),
                        description = stringResource(R.string.ks3UI_add_add_new_connection_nfid_number_description),
                        modifier = Modifier.padding(size24),
                    )
                    PrimaryButton(
                        text = stringResource(R.string.ks3UI_buttons_done),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = size24, bottom = size24),
                        onClick = onDebounceClick(onClick = { onDismiss() }),
                    )
                })
            } else {
                // The two literal examples are passed to setBoldParts alongside the description
                // resource. They must keep the same wording as the resource text for that text to
                // be affected.
                Text(
                    text =
                        stringResource(R.string.ks3UI_add_new_connection_nfid_description)
                            .setBoldParts(
                                listOf(
                                    "did:nfid:1234567890abcdef",
                                    "1234567890abcdef",
                                ),
                            ),
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                    color = Colors.colorScheme.textPrimary,
                    style =
                        MaterialTheme.typography.labelMedium.copy(
                            fontSize = text14,
                        ),
                    modifier = Modifier.padding(horizontal = size20),
                )
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The entered text and the send button both render from the same state, so
                    // they always reflect the view model's current values.
                    EnterNFIDNumberContent(
                        onAction = onAction,
                        state = state,
                    )
                }
            }
        }
    }
}

/**
 * Renders the content for entering the NFID number.
 *
 * This composable displays the input field for the NFID number and the button that sends the
 * connection request.
 *
 * @param onAction A callback to dispatch actions to the view model, such as updating the NFID
 * number or sending the connection request. The [AddNewConnectionNFIDNumberViewModel.Action] specifies the
 * operation to be performed.
 * @param state The current state of the view model. Its entered NFID is the user's current input,
 * its NFID number validity determines if the "Send" button is active, and its screen state
 * indicates if a loading state should be displayed.
 */
@Composable
private fun EnterNFIDNumberContent(
    onAction: (AddNewConnectionNFIDNumberViewModel.Action) -> Unit,
    state: AddNewConnectionNFIDNumberViewModel.State,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The field shows state.enteredNFID, and every keystroke is sent as EnterNFIDNumber, so
        // the view model owns the text. KeyboardType.Number only picks the keyboard layout and
        // does not restrict what can be entered. The example value "1234567890abcdef" contains
        // letters, so acceptance is decided by isValidNFIDNumber, not here.
        PrimaryTextField(
            onValueChanged = { onAction(AddNewConnectionNFIDNumberViewModel.Action.EnterNFIDNumber(it)) },
            title = stringResource(id = R.string.ks3UI_add_new_connection_nfid_number),
            value = state.enteredNFID,
            hint = stringResource(id = R.string.ks3UI_add_new_connection_nfid_number_hint),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = size20, vertical = size24),
            imeAction = ImeAction.Done,
            keyboardType = KeyboardType.Number,
        )
        // The button stays disabled until state.isValidNFIDNumber returns true. With an empty
        // entry, as in two of the previews below, it is disabled. Its loading indicator follows
        // ScreenState.isLoading(state.screenState).
        PrimaryButton(
            text = stringResource(R.string.ks3UI_add_new_connection_send_request),
            modifier = Modifier
                .padding(horizontal = size20)
                .fillMaxWidth(),
            buttonStyle = ButtonStyle.Regular,
            enabled = state.isValidNFIDNumber,
            loading = ScreenState.isLoading(state.screenState),
            onClick = onDebounceClick(onClick = {
                onAction(AddNewConnectionNFIDNumberViewModel.Action.SendConnectionRequest)
            }),
        )
    }
}

/**
 * The previews cover the rendered branches: a filled entry, an empty entry, Loading and Error.
 */
@Preview
@Composable
private fun AddNewConnectionNFIDNumberWithValidNumberBottomSheetScreenContentPreview() {
    PreviewTheme {
        // This preview shows "1234567890abcdef" with an Idle screen state, so the send button's
        // enabled look depends on isValidNFIDNumber for that value.
        AddNewConnectionNFIDNumberBottomSheetContent(
            state =
                AddNewConnectionNFIDNumberViewModel.State(
                    enteredNFID = "1234567890abcdef",
                    screenState = ScreenState.Idle,
                ),
            onAction = {},
            onDismiss = {},
        )
    }
}

@Preview
@Composable
private fun AddNewConnectionNFIDNumberBottomSheetScreenContentPreview() {
    PreviewTheme {
        AddNewConnectionNFIDNumberBottomSheetContent(
            state =
                AddNewConnectionNFIDNumberViewModel.State(
                    enteredNFID = "",
                    screenState = ScreenState.Idle,
                ),
            onAction = {},
            onDismiss = {},
        )
    }
}

@Preview
@Composable
private fun AddNewConnectionNFIDNumberBottomSheetLoadingPreview() {
    PreviewTheme {
        // A Loading screen state keeps the input form visible and only switches the send button
        // into its loading look.
        AddNewConnectionNFIDNumberBottomSheetContent(
            state =
                AddNewConnectionNFIDNumberViewModel.State(
                    enteredNFID = "",
                    screenState = ScreenState.Loading,
                ),
            onAction = {},
            onDismiss = {},
        )
    }
}

@Preview
@Composable
private fun AddNewConnectionNFIDNumberErrorBottomSheetLoadingPreview() {
    PreviewTheme {
        // An Error screen state renders the error card in place of the input form, whatever
        // enteredNFID holds.
        AddNewConnectionNFIDNumberBottomSheetContent(
            state =
                AddNewConnectionNFIDNumberViewModel.State(
                    enteredNFID = "",
                    screenState = ScreenState.Error(ErrorType.WithMessage("Error message")),
                ),
            onAction = {},
            onDismiss = {},
        )
    }
}
