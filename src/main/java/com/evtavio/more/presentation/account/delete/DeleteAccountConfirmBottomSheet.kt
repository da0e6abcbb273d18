/*
 * Shows a bottom sheet that asks the user to type a keyword before confirming account deletion.
 * DeleteAccountConfirmBottomSheet collects the view model's state and passes it to Content.
 * Content sends every edit of the text field to the view model as an action, and it enables the
 * continue button only when the state marks the word valid. Each way out of the sheet (swipe or
 * outside dismiss, cancel, or confirm) first sends Action.Clear, so the stored input is reset
 * before the caller's callback runs.
 */
package com.evtavio.more.presentation.account.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.more.presentation.account.delete.DeleteAccountConfirmViewModel.Action
import com.evtavio.more.presentation.account.delete.DeleteAccountConfirmViewModel.State
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.utils.padding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view model defaults to a Hilt-provided instance, so callers normally pass only the sheet
 * state and the two callbacks.
 */
@Composable
fun DeleteAccountConfirmBottomSheet(
    sheetState: SheetState,
    viewModel: DeleteAccountConfirmViewModel = hiltViewModel(),
    onConfirmed: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Collection follows the lifecycle, so state updates are not gathered while the host is below
    // the started state.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The empty dragHandle removes the handle. The dismiss lambda is remembered with viewModel and
    // onDismiss as keys, so it is rebuilt only when one of those changes.
    BottomSheet(
        onDismiss = remember(viewModel, onDismiss) { { viewModel.perform(Action.Clear); onDismiss() } },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = {},
    ) {
        // Content gets its own clear-then-callback lambdas for cancel and confirm, so both paths
        // reset the view model before notifying the caller.
        Content(
            state = uiState,
            onAction = viewModel::perform,
            onDismiss = remember(viewModel, onDismiss) { { viewModel.perform(Action.Clear); onDismiss() } },
            onConfirmed = remember(viewModel, onConfirmed) { { viewModel.perform(Action.Clear); onConfirmed() } },
        )
    }
}

@Composable
internal fun Content(
    state: State,
    onAction: (Action) -> Unit,
    onDismiss: () -> Unit,
    onConfirmed: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // This scope is tied to Content's composition. If Content leaves composition during the pause
    // before confirming, the launched coroutine is cancelled and onConfirmed never runs.
    val scope = rememberCoroutineScope()
    Surface(
        modifier = Modifier
            .wrapContentSize()
            .imePadding(),
        color = Colors.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            CustomTopBar(
                startContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                },
                modifier = Modifier
                    .padding(end = size16),
            )
            // The description is formatted with the keyword string as its argument, so the keyword
            // appears inside the instruction text.
            Text(
                text = stringResource(
                    R.string.ks3UI_my_account_delete_account_confirm_description,
                    stringResource(R.string.ks3UI_my_account_delete_keyword)
                ),
                modifier = Modifier
                    .padding(horizontal = size20, top = size20),
                color = Colors.colorScheme.textSecondary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            // The field displays only what the view model holds in enteredDeleteWord. Typed text
            // shows up only after the OnDeleteWordEntered action has updated the state.
            PrimaryTextField(
                modifier = Modifier
                    .padding(horizontal = size20, top = size20),
                value = state.enteredDeleteWord,
                onValueChanged = remember(onAction) {
                    { input -> onAction(Action.OnDeleteWordEntered(input)) }
                },
            )
            // The button is enabled only while the view model reports isDeleteWordValid.
            PrimaryButton(
                modifier = Modifier
                    .padding(size20)
                    .fillMaxWidth(),
                text = stringResource(R.string.ks3UI_buttons_continue),
                enabled = state.isDeleteWordValid,
                buttonStyle = ButtonStyle.Error,
                onClick = remember(scope, keyboardController, onConfirmed) {
                    {
                        // If keyboardController is null, the hide step does nothing, and
                        // confirmation still follows after the pause.
                        scope.launch {
                            // hide the keyboard and wait briefly before confirming
                            keyboardController?.hide()
                            // The pause is 100 milliseconds.
                            delay(100)
                            onConfirmed()
                        }
                    }
                },
            )
        }
    }
}

@Preview
@Composable
private fun DeleteAccountConfirmPreview() {
    PreviewTheme {
    }
}
