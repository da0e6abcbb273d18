/*
 * Shows a modal sheet where the user draws a signature and submits it. The outer composable
 * collects the view model's state and one-shot events. The stateless content reports every user
 * input back as an Action through perform. Tapping the signature container sets
 * showDrawSignatureBottomSheet, which opens a second sheet whose Base64 result comes back as
 * OnSignatureDrawn. Submit, cancel and swipe dismissal all end with Action.Clear, so the next
 * opening starts from an empty state.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.core.graphics.createBitmap
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit.SignAndSubmitViewModel.Action
import com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit.SignAndSubmitViewModel.State
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.components.workflow.signature.SignatureContainer
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.utils.padding
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureBottomSheet
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureUIModel

@Composable
fun SignAndSubmitBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    viewModel: SignAndSubmitViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSignClick: (String) -> Unit,
) {
    // Lifecycle-aware collection stops reading state while the screen is below STARTED and resumes
    // with the latest value.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Hand the signed result to the caller, then reset the sheet state.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collector starts once when the sheet enters composition and is
        // cancelled when it leaves, so recompositions neither restart it nor drop events.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is SignAndSubmitViewModel.OnSign -> {
                    onSignClick(event.signatureBase64)
                    viewModel.perform(SignAndSubmitViewModel.Action.Clear)
                }
            }
        }
    }

    // The empty dragHandle lambda removes the default handle, and statusBarsPadding keeps the
    // sheet's top bar below the status bar.
    BottomSheet(
        modifier = modifier.statusBarsPadding(),
        sheetState = sheetState,
        onDismiss = {
            viewModel.perform(SignAndSubmitViewModel.Action.Clear)
            onDismiss()
        },
        dragHandle = {},
    ) {
        // The content's onDismiss only fires from the top bar's cancel button.
        SignAndSubmitContent(
            state = uiState,
            onAction = viewModel::perform,
            onDismiss = {
                viewModel.perform(SignAndSubmitViewModel.Action.Clear)
                onDismiss()
            },
        )
    }

    // Called outside the outer sheet's content lambda, so the drawing sheet is shown as a sibling
    // of the outer sheet.
    BottomSheets(uiState, viewModel::perform)
}

@Composable
private fun BottomSheets(
    state: State,
    onAction: (Action) -> Unit,
) {
    // The state is remembered even while no drawing sheet is shown, and skipPartiallyExpanded
    // makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (state.showDrawSignatureBottomSheet) {
        // Dismissing sends false back to hide the sheet, while a finished drawing is passed as its
        // Base64 string in OnSignatureDrawn.
        DrawSignatureBottomSheet(
            sheetState = sheetState,
            onDismiss = { onAction(Action.ShowHideDrawSignatureBottomSheet(false)) },
            drawSignatureUIModel = DrawSignatureUIModel(
                title = stringResource(R.string.ks3UI_workflow_signature_draw),
                description = stringResource(R.string.ks3UI_workflow_signature_draw_description),
            ),
        ) { signatureBase64 -> onAction(Action.OnSignatureDrawn(signatureBase64)) }
    }
}

/**
 * The content takes plain state and callbacks rather than the view model, which lets the previews
 * below render it with a hand-built State.
 */
@Composable
internal fun SignAndSubmitContent(
    state: State,
    onAction: (Action) -> Unit,
    onDismiss: () -> Unit,
) {
    // imePadding lifts the whole surface above the on-screen keyboard when it is open.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {
                    Image(
                        painter = painterResource(id = R.drawable.ks3_ui_ic_evtavio_logo),
                        contentDescription = null,
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = onDismiss,
                    )
                },
            )

            // Only the signature area and submit button scroll, so the top bar with cancel stays
            // fixed.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                SignatureContainer(
                    modifier = Modifier.padding(top = size12, bottom = size8),
                    signatureBitmap = state.signatureBitmap,
                    onDrawSignatureClick = { onAction(Action.ShowHideDrawSignatureBottomSheet(true)) }
                )

                // The button stays disabled until the state reports isSignatureReady, so
                // OnSignClick can only be sent once that flag is true.
                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = size20, vertical = size24)
                        .fillMaxWidth(),
                    text = stringResource(R.string.ks3UI_buttons_sign_and_submit),
                    enabled = state.isSignatureReady,
                    onClick = { onAction(Action.OnSignClick) },
                )
            }
        }
    }
}

@Composable
@PreviewLightDark
private fun SignAndSubmitEmptyPreview() {
    PreviewTheme {
        // A default State renders the empty signature container with the submit button disabled.
        SignAndSubmitContent(State(), {}, {})
    }
}

@Composable
@PreviewLightDark
private fun SignAndSubmitDrawnPreview() {
    PreviewTheme {
        // A blank 100 by 100 bitmap renders the container in its filled layout.
        SignAndSubmitContent(State(signatureBitmap = createBitmap(100, 100)), {}, {})
    }
}
