/*
 * A bottom sheet where the user types an email address and a phone number and sends a connection
 * request. The outer composable gets a Hilt view model, collects its state, performs Setup once
 * and listens for one-shot events. A send-invitation event opens a system share chooser for email
 * or SMS through an activity-result launcher. Every way out of the sheet (the Done buttons, a
 * swipe dismiss, a close event, or a return from the chooser) performs Clear before onDismiss, so
 * the view model is reset for the next opening. The stateless content composable draws either an
 * error card or the input form from State and sends user input back as Actions.
 */
package com.evtavio.interactions.presentation.connection.phone_email

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.openChooserForShareEmail
import com.evtavio.common.utils.openChooserForShareSms
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.phonenumber.PhoneTextField
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.designsystem.text16
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding as uiPadding

/**
 * Stateful entry point that owns the view model, the launchers and the event handling. viewModel
 * defaults to the Hilt-scoped instance, but a caller can pass its own.
 */
@Composable
fun AddNewConnectionPhoneOrEmailBottomSheet(
    sheetState: SheetState,
    viewModel: AddNewConnectionPhoneOrEmailViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // sheet does not react to state emitted while it is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The ActivityResult is ignored. Any return from the SMS chooser, whether a message was sent
    // or the user backed out, is treated as finished: the view model is cleared and the sheet is
    // dismissed.
    val shareSmsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.perform(AddNewConnectionPhoneOrEmailViewModel.Action.Clear)
        onDismiss()
    }

    // Same behaviour as the SMS launcher, but for the email chooser. Each channel has its own
    // launcher, and each launcher is handed only to its own chooser helper.
    val shareEmailLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.perform(AddNewConnectionPhoneOrEmailViewModel.Action.Clear)
        onDismiss()
    }

    // LaunchedEffect(Unit) runs once when the sheet enters composition, not on recomposition.
    // Setup runs again only if the sheet leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.perform(AddNewConnectionPhoneOrEmailViewModel.Action.Setup)
    }

    // This is a separate effect because collect suspends for as long as the flow is active. Any
    // code placed after it in the same block, such as Setup, would never run. Events are handled
    // only while the sheet is composed, because the coroutine is cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { e ->
            when (e) {
                is AddNewConnectionPhoneOrEmailViewModel.CloseAddNewConnectionPhoneOrEmailEvent -> {
                    viewModel.perform(AddNewConnectionPhoneOrEmailViewModel.Action.Clear)
                    onDismiss()
                }

                is AddNewConnectionPhoneOrEmailViewModel.SendInvitationViaSystemAppEvent -> {
                    // The payload type decides the channel. The email variant passes a subject and
                    // an address, while the SMS variant has no subject and passes a phone number.
                    // Both forward the title and message unchanged.
                    when (val payload = e.typeInvitationViaSystemApp) {
                        is AddNewConnectionPhoneOrEmailViewModel.TypeInvitationViaSystemApp.SendInvitationByEmail ->
                            openChooserForShareEmail(
                                payload.title,
                                payload.subject,
                                payload.message,
                                shareEmailLauncher,
                                payload.email
                            )

                        is AddNewConnectionPhoneOrEmailViewModel.TypeInvitationViaSystemApp.SendInvitationByPhoneNumber ->
                            openChooserForShareSms(
                                payload.title,
                                payload.message,
                                shareSmsLauncher,
                                payload.phoneNumber
                            )
                    }
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    // The sheet's onDismiss follows the same Clear-then-dismiss order as the other exits, so a
    // swipe-down also resets the entered values.
    BottomSheet(
        onDismiss = {
            viewModel.perform(AddNewConnectionPhoneOrEmailViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) }
    ) {
        // viewModel::perform is passed as the action sink, so the content never touches the view
        // model directly and can be rendered from a hand-built State.
        AddNewConnectionPhoneOrEmailBottomSheetContent(
            state = state,
            onAction = viewModel::perform,
            onDismiss = {
                viewModel.perform(AddNewConnectionPhoneOrEmailViewModel.Action.Clear)
                onDismiss()
            }
        )
    }
}

/**
 * Renders purely from state. It shows the error card when screenState is Error, and otherwise
 * shows the description and the input form.
 */
@Composable
internal fun AddNewConnectionPhoneOrEmailBottomSheetContent(
    state: AddNewConnectionPhoneOrEmailViewModel.State,
    onAction: (AddNewConnectionPhoneOrEmailViewModel.Action) -> Unit,
    onDismiss: () -> Unit
) {
    // imePadding shrinks the surface by the keyboard height, so the fields and the send button
    // stay above the on-screen keyboard.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top bar is always shown, including in the error state. Its Done button dismisses
            // the sheet without sending anything.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    Text(
                        modifier = Modifier
                            .padding(top = size4)
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        text = stringResource(id = R.string.ks3UI_add_new_connection_phone_email),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = text16,
                            fontWeight = FontWeight.SemiBold
                        ),
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(id = R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = {
                            onDismiss()
                        }
                    )
                }
            )

            // Error replaces the whole form, so from here the user can only dismiss the sheet.
            // This composable offers no retry path back to the inputs.
            if (state.screenState is ScreenState.Error) {
                PrimaryCard(
                    modifier = Modifier
                        .uiPadding(top = size20, start = size20),
                ) {
                    InfoBox(
                        modifier = Modifier
                            .padding(size24),
                        image = ImageVector.vectorResource(R.drawable.ic_failure),
                        title = stringResource(R.string.ks3UI_add_new_connection_nfid_number_error_title),
                        description = stringResource(
                            R.string.ks3UI_add_add_new_connection_nfid_number_description
                        )
                    )

                    // This second Done button wraps onDismiss in onDebounceClick, as the send
                    // button does, unlike the top bar's Done button, which calls onDismiss
                    // directly.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .uiPadding(top = size24, end = size24),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        onClick = onDebounceClick {
                            onDismiss()
                        }
                    )
                }
            } else {
                // The description and the form are shown in every non-error screen state,
                // including while a request is loading.
                Text(
                    modifier = Modifier
                        .padding(horizontal = size20, vertical = size8),
                    text = stringResource(id = R.string.ks3UI_add_new_connection_phone_description),
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = text14
                    ),
                )

                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    EnterPhoneOrEmailContent(
                        onAction = onAction,
                        state = state
                    )
                }
            }
        }
    }
}

/**
 * Both fields are always visible together. Each edit dispatches an action, and the displayed
 * values come back through state, so a field shows only what the view model stores.
 */
@Composable
private fun EnterPhoneOrEmailContent(
    onAction: (AddNewConnectionPhoneOrEmailViewModel.Action) -> Unit,
    state: AddNewConnectionPhoneOrEmailViewModel.State,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PrimaryTextField(
            modifier = Modifier
                .uiPadding(top = size24, start = size24),
            value = state.emailAddress,
            onValueChanged = { onAction(AddNewConnectionPhoneOrEmailViewModel.Action.EnterEmailAddress(it)) },
            title = stringResource(id = R.string.ks3UI_textField_email),
            hint = stringResource(id = R.string.ks3UI_create_account_email_address_hint),
            keyboardType = KeyboardType.Email
        )

        // The phone number and the selected country are reported together in one action. This lets
        // the view model keep them consistent, and preselectedCountry restores the last choice
        // from state.
        PhoneTextField(
            modifier = Modifier.uiPadding(top = size24, start = size24),
            preselectedCountry = state.selectedPhoneNumberCountry,
            value = state.phoneNumber,
            onValueChanged = { phoneNumber, selectedCountry ->
                onAction(
                    AddNewConnectionPhoneOrEmailViewModel.Action.EnterPhoneNumber(
                        phoneNumber,
                        selectedCountry
                    )
                )
            },
            title = stringResource(id = R.string.ks3UI_create_account_phone)
        )

        // The spinner follows ScreenState.isLoading. Enablement comes only from isButtonActive,
        // which the view model computes, so this composable does no validation itself.
        PrimaryButton(
            modifier = Modifier
                .uiPadding(top = size20, start = size24)
                .fillMaxWidth(),
            text = stringResource(R.string.ks3UI_add_new_connection_send_request),
            loading = ScreenState.isLoading(state.screenState),
            enabled = state.isButtonActive,
            buttonStyle = ButtonStyle.Regular,
            onClick = onDebounceClick {
                // SendConnectionRequest carries no data, so the view model sends using the email,
                // phone number and country it already holds in state.
                onAction(AddNewConnectionPhoneOrEmailViewModel.Action.SendConnectionRequest)
            }
        )
    }
}

@Preview
@Composable
private fun AddNewConnectionPhoneOrEmailWithValidNumberBottomSheetScreenContentPreview() {
    PreviewTheme {
    }
}

@Preview
@Composable
private fun AddNewConnectionPhoneOrEmailBottomSheetScreenContentPreview() {
    PreviewTheme {
    }
}

@Preview
@Composable
private fun AddNewConnectionPhoneOrEmailBottomSheetLoadingPreview() {
    PreviewTheme {
    }
}

@Preview
@Composable
private fun AddNewConnectionPhoneOrEmailErrorBottomSheetLoadingPreview() {
    PreviewTheme {
    }
}
