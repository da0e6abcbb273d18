/*
 * Shows a bottom sheet where the user draws a signature and passes the drawing to the caller as a
 * Base64 string. DrawSignatureBottomSheet connects a DrawSignatureViewModel to the sheet. It sends
 * the caller's UI model into the view model, renders ScreenContent from the view model's state,
 * and listens to the view model's event flow for a finished signature. ScreenContent turns every
 * button press and drawing change into an Action. It keeps the drawing surface's own state apart
 * from the view model. Both submitting and dismissing send Action.Clear, so the view model is
 * reset before the sheet is used again.
 */
package com.evtavio.interactions.presentation.workflow.signaturespecimen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureViewModel.Action
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureViewModel.OnSignatureDrawn
import com.evtavio.interactions.presentation.workflow.signaturespecimen.DrawSignatureViewModel.State
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.signature.SignatureWindow
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.models.SignatureWindowState

@Composable
fun DrawSignatureBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: DrawSignatureViewModel = hiltViewModel(),
    sheetState: SheetState,
    onDismiss: () -> Unit,
    drawSignatureUIModel: DrawSignatureUIModel,
    onSubmit: (base64: String) -> Unit
) {
    // Collection follows the lifecycle, so state updates stop reaching the UI while the owner is
    // below STARTED.
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once when the sheet enters composition; a later
    // drawSignatureUIModel passed to the same instance is not sent again.
    LaunchedEffect(key1 = Unit) {
        viewModel.perform(action = Action.SetUIModel(drawSignatureUIModel = drawSignatureUIModel))
    }

    // The caller hears about a signature only through this event collector, not through state, so
    // the save button's action must lead the view model to emit OnSignatureDrawn for onSubmit to
    // fire.
    LaunchedEffect(key1 = Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OnSignatureDrawn -> {
                    onSubmit(event.signatureBase64)
                    // Clearing runs after the caller has received the Base64, so the submitted
                    // value is passed on before the view model is reset.
                    viewModel.perform(Action.Clear)
                }

                else -> Unit
            }
        }
    }
    // A dismissed sheet clears the view model before telling the caller, the same reset the submit
    // path performs.
    val dismiss = dismiss@{
        viewModel.perform(Action.Clear)
        onDismiss()
    }
    // Excluding the status-bar insets from themselves leaves no insets for the sheet; the
    // status-bar offset comes from statusBarsPadding on the modifier instead.
    BottomSheet(
        onDismiss = dismiss,
        modifier = modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) }
    ) {
        ScreenContent(viewState, viewModel::perform)
    }
}

/**
 * The screen is stateless toward the view model: it reads State and reports every interaction
 * through onAction.
 */
@Composable
internal fun ScreenContent(
    state: State,
    onAction: (Action) -> Unit
) {
    // The drawing surface's state lives here, not in the view model; the same object is only read
    // and passed to SignatureWindow, so clear() on it wipes the strokes on screen.
    val signatureState = remember {  mutableStateOf(SignatureWindowState()) }
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Clear acts on two sides, wiping the drawn strokes locally and telling the view model
            // through OnClearClick; either step alone would leave the canvas and state out of
            // step.
            CustomTopBar(
                modifier = Modifier.padding(horizontal = size16),
                startContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_clear),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = {
                            signatureState.value.clear()
                            onAction(Action.OnClearClick)
                        }
                    )
                },
                centerContent = {
                    Text(
                        text = state.drawSignatureUIModel?.title
                            ?: stringResource(id = R.string.ks3UI_workflow_signature_draw),
                        color = Colors.colorScheme.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_save),
                        buttonStyle = ButtonStyle.Text(),
                        enabled = state.isSaveAvailable,
                        onClick = {
                            onAction(Action.OnSaveClick)
                        }
                    )
                })
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
                // Each signature the window reports as Base64 goes to the view model as
                // OnSignatureChanged, which is where isSaveAvailable for the save button comes
                // from.
                SignatureWindow(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .fillMaxSize()
                        .padding(size16),
                    signatureWindowState = signatureState.value,
                    description = state.drawSignatureUIModel?.description,
                    onSaveSignature = { signatureBase64 ->
                        onAction(Action.OnSignatureChanged(signatureBase64))
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun SignatureSpecimenScreenPreview() {
    PreviewTheme {

    }
}
