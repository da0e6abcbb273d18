/*
 * Shows a full-height bottom sheet that starts a payment for the request in the UI model, shows
 * either a waiting loader or an error box, and passes the payment result back to the caller. The
 * entry composable starts the payment once and collects the view model's one-off events,
 * forwarding each SubmitResult string to submitPaymentResponse. Content draws only from the
 * collected state, while BottomSheets places a web view sheet over it when the state asks for one
 * and sends that sheet's dismiss and result back to the view model as actions. Cancel, Done and
 * dismissing the sheet all take the same path, which clears the view model before calling
 * onDismiss.
 */
package com.evtavio.interactions.presentation.workflow.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.workflow.webview.sheet.WorkflowWebViewBottomSheet
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors.colorScheme
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding

@Composable
internal fun WorkflowPaymentBottomSheet(
    sheetState: SheetState,
    viewModel: WorkflowPaymentViewModel = hiltViewModel(),
    uiModel: WorkflowPaymentUIModel,
    onDismiss: () -> Unit,
    submitPaymentResponse: (String) -> Unit
) {
    // The state is collected only while the lifecycle is at least STARTED, so the sheet redraws
    // from the latest State each time it returns to the foreground.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // A Unit key runs this once when the sheet enters composition, not on each recomposition. If
    // the sheet leaves and re-enters composition, the payment is started again.
    LaunchedEffect(key1 = Unit) {
        viewModel.perform(WorkflowPaymentViewModel.Action.StartPayment(uiModel.paymentRequest))
    }

    // This is a separate effect because collect suspends for as long as the sheet stays composed.
    // Putting it in the start effect would block or delay the StartPayment call.
    LaunchedEffect(key1 = Unit) {
        viewModel.eventFlow.collect {
            when (it) {
                is WorkflowPaymentViewModel.SubmitResult -> {
                    // The result string is passed on unchanged. Handling it after submission is up
                    // to the caller.
                    submitPaymentResponse.invoke(it.paymentResult)
                }
            }
        }
    }

    // This lambda is shared by the sheet's own dismiss and by the Cancel and Done buttons in
    // Content. Clear runs before onDismiss, so the view model is reset before the caller removes
    // the sheet.
    val dismissBottomSheet = {
        viewModel.perform(WorkflowPaymentViewModel.Action.Clear)
        onDismiss.invoke()

        Unit
    }

    BottomSheet(
        onDismiss = dismissBottomSheet,
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        // Status bar space is already handled by statusBarsPadding on the sheet
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        Content(uiState, dismissBottomSheet)
    }

    // This is called beside BottomSheet, not inside its content, so the web view sheet is a
    // sibling modal drawn over the payment sheet rather than nested in it.
    BottomSheets(uiState, viewModel::perform)
}

@Composable
private fun BottomSheets(
    state: WorkflowPaymentViewModel.State,
    onAction: (WorkflowPaymentViewModel.Action) -> Unit
) {
    // The web view sheet cannot be dismissed by gestures, only through its own actions
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { false }
    )

    // The flag and a non-null webViewUIModel are both needed. If the flag is true but the model is
    // null, nothing is shown.
    if (state.showWebViewBottomSheet) {
        // Both callbacks only send actions. Hiding the web view depends on the view model updating
        // showWebViewBottomSheet in the state.
        state.webViewUIModel?.let { urlModel ->
            WorkflowWebViewBottomSheet(
                sheetState = sheetState,
                uiModel = urlModel,
                onDismiss = { onAction.invoke(WorkflowPaymentViewModel.Action.DismissWebView) },
                onWebViewResult = {
                    onAction.invoke(WorkflowPaymentViewModel.Action.SubmitWebViewResult(it))
                }
            )
        }
    }
}

@Composable
fun Content(
    state: WorkflowPaymentViewModel.State,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            colorScheme.background,
                            colorScheme.backgroundGradient
                        )
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            CustomTopBar(
                modifier = Modifier.padding(horizontal = size16),
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        buttonStyle = ButtonStyle.Text(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        onClick = onDismiss
                    )
                }
            )

            PrimaryCard(
                modifier = Modifier.padding(top = size20, horizontal = size16)
            ) {
                // Only ScreenState.Error shows the failure layout. Every other screen state,
                // including the default in State(), shows the waiting text and loader.
                when {
                    state.screenState is ScreenState.Error -> {
                        InfoBox(
                            modifier = Modifier.padding(size24),
                            image = ImageVector.vectorResource(R.drawable.ic_failure),
                            title = stringResource(R.string.ks3UI_failure),
                            description = (state.screenState as ScreenState.Error).asErrorMessageText()
                        )
                        // Done calls the same dismiss path as Cancel, so leaving after an error
                        // also clears the view model.
                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = size24, bottom = size24),
                            text = stringResource(R.string.ks3UI_buttons_done),
                            onClick = onDismiss
                        )
                    }

                    else -> {
                        Text(
                            modifier = Modifier.padding(top = size24),
                            text = stringResource(R.string.ks3UI_payment_waiting),
                            fontWeight = FontWeight.SemiBold,
                            color = colorScheme.textPrimary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // The loader is drawn in every non-error state, so it stays visible until
                        // the state becomes an error or the caller removes the sheet.
                        FadeLoader(
                            modifier = Modifier
                                .padding(size64),
                            size = FadeLoaderSize.Large
                        )
                    }
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun WorkflowPaymentLoadingPreview() {
    PreviewTheme {
        // A default State() falls into the else branch, so this preview shows the waiting layout.
        Content(state = WorkflowPaymentViewModel.State(), onDismiss = {})
    }
}

@PreviewLightDark
@Composable
private fun WorkflowPaymentBottomSheetErrorPreview() {
    PreviewTheme {
        // The fixed message shows how asErrorMessageText renders an Error's message inside the
        // InfoBox.
        Content(
            state = WorkflowPaymentViewModel.State(screenState = ScreenState.Error(message = "Test error message")),
            onDismiss = {}
        )
    }
}
