/*
 * Shows a bottom sheet where the user types a passphrase for a workflow verification step, with a
 * Hilt-provided view model holding the state. The outer composable passes the caller's UI model
 * into the view model. It listens for the view model's one-shot event that carries a
 * PasscodeSubmission and hands that submission to the caller. ScreenContent keeps no state of its
 * own: it draws State and turns each user input into an Action, so a preview can show it with a
 * default State. On Cancel, on dismissing the sheet and on a submitted passphrase, Action.Clear is
 * sent before the caller's callback runs.
 */
package com.evtavio.interactions.presentation.workflow.verification.passphrase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.fields.TextFieldIconBehavior
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * The uiModel may override the dialog's title and description. onPassphraseEntered gets the
 * submission the view model builds, and onDismiss runs after the view model has been cleared.
 */
@Composable
fun WorkflowPassphraseVerificationScreen(
    viewModel: WorkflowPassphraseVerificationViewModel = hiltViewModel(),
    uiModel: WorkflowVerificationUIModel,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onPassphraseEntered: (PasscodeSubmission) -> Unit,
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new State
    // redraws ScreenContent.
    val screenState by viewModel.state.collectAsStateWithLifecycle()

    // This effect is keyed on Unit, so SetUIModel is sent once when the sheet enters composition.
    // A different uiModel passed in a later recomposition does not reach the view model.
    LaunchedEffect(Unit) {
        viewModel.perform(WorkflowPassphraseVerificationViewModel.Action.SetUIModel(uiModel))
    }

    LaunchedEffect(Unit) {
        // collect suspends for as long as the flow stays active, which is why it runs in its own
        // effect and not after the SetUIModel call.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is WorkflowPassphraseVerificationViewModel.OnPassphraseEnteredEvent -> {
                    // Clear is sent before the submission is passed on. The view model is then
                    // reset even if the callback removes this sheet from composition.
                    viewModel.perform(WorkflowPassphraseVerificationViewModel.Action.Clear)
                    onPassphraseEntered(event.passcodeSubmission)
                }
            }
        }
    }

    // The windowInsets lambda removes the status bar insets from themselves, which leaves no
    // window insets. The top spacing comes from statusBarsPadding instead. dragHandle = null means
    // the sheet draws no handle.
    BottomSheet(
        onDismiss = {
            viewModel.perform(WorkflowPassphraseVerificationViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        // The dismiss lambda repeats the sheet's onDismiss path. Tapping Cancel therefore clears
        // the view model just as dismissing the sheet does.
        ScreenContent(
            state = screenState,
            onAction = viewModel::perform,
            dismiss = {
                viewModel.perform(WorkflowPassphraseVerificationViewModel.Action.Clear)
                onDismiss()
            },
        )
    }
}

@Composable
internal fun ScreenContent(
    state: WorkflowPassphraseVerificationViewModel.State,
    onAction: (WorkflowPassphraseVerificationViewModel.Action) -> Unit,
    dismiss: () -> Unit,
) {
    // imePadding shrinks the content while the keyboard is open, so the field and the Continue
    // button stay above it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Colors.colorScheme.background,
                            Colors.colorScheme.backgroundGradient,
                        ),
                    ),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title uses the string resource when uiModel is null or its dialogTitle is null.
            CustomTopBar(
                modifier = Modifier
                    .padding(bottom = size16),
                centerContent = {
                    Text(
                        text = state.uiModel?.dialogTitle ?: stringResource(R.string.ks3UI_workflow_verify_passphrase_title),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { dismiss() },
                    )
                },
            )

            // The description follows the same fallback as the title: the resource string is used
            // when uiModel or dialogDescription is null.
            Text(
                modifier = Modifier.padding(vertical = size48),
                text = state.uiModel?.dialogDescription ?: stringResource(R.string.ks3UI_workflow_verify_passphrase_description),
                color = Colors.colorScheme.textSecondary,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )

            // Each edit sends EnterPassphrase, and the field shows state.enteredPassphrase. The
            // displayed text therefore changes only once the view model emits an updated State.
            PrimaryTextField(
                modifier = Modifier.padding(vertical = size20, horizontal = size24),
                value = state.enteredPassphrase,
                onValueChanged = { onAction(WorkflowPassphraseVerificationViewModel.Action.EnterPassphrase(it)) },
                title = stringResource(R.string.ks3UI_sign_in_passphrase),
                hint = stringResource(R.string.ks3UI_sign_in_passphrase_hint),
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Password,
                textFieldIconBehavior = TextFieldIconBehavior.HideShow,
            )

            // The enabled flag is computed by the view model. Continue only sends an action, and a
            // resulting OnPassphraseEnteredEvent is handled by the collector in the screen above.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = size20),
                text = stringResource(R.string.ks3UI_buttons_continue),
                enabled = state.isContinueEnabled,
                onClick = { onAction(WorkflowPassphraseVerificationViewModel.Action.Continue) },
            )
        }
    }
}

/**
 * The preview uses a default State, so uiModel is null and the resource title and description are
 * shown.
 */
@Preview
@Composable
private fun WorkflowPassphraseVerificationScreenPreview() {
    PreviewTheme {
        ScreenContent(
            state = WorkflowPassphraseVerificationViewModel.State(),
            onAction = {},
            dismiss = {},
        )
    }
}
