/*
 * Shows a payment outcome in a bottom sheet. On first composition it sends the caller's
 * uiModel.paymentResponseAck to WorkflowPaymentResultViewModel as a ShowResult action, then draws
 * whatever State the view model emits. Content picks one of three layouts from
 * State.paymentResult: Success, Failure, or a fallback for anything else. Closing the sheet, by
 * the sheet's own dismissal or by a Done button, runs the same sequence: send Clear to the view
 * model, unlock the screen orientation through the context, then call the caller's onDismiss. The
 * previews render Content directly with fixed states, so they need no view model.
 */
package com.evtavio.interactions.presentation.workflow.payment.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.utils.unlockOrientation
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * Bottom sheet showing the outcome of a workflow payment.
 */
@Composable
internal fun WorkflowPaymentResultBottomSheet(
    sheetState: SheetState,
    viewModel: WorkflowPaymentResultViewModel = hiltViewModel(),
    uiModel: WorkflowPaymentResultUIModel,
    onDismiss: () -> Unit,
) {
    // State is collected only while the lifecycle is at least STARTED, and every new emission
    // recomposes the sheet with the new paymentResult.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, the effect runs once each time the sheet enters composition. Recomposition,
    // or a new uiModel passed while the sheet stays shown, does not send ShowResult again.
    LaunchedEffect(Unit) {
        viewModel.perform(
            WorkflowPaymentResultViewModel.Action.ShowResult(
                uiModel.paymentResponseAck
            )
        )
    }
    // The dismiss lambda is remembered with viewModel, context and onDismiss as keys, so it is
    // rebuilt only when one of them changes. The windowInsets lambda subtracts the status-bar
    // insets from themselves, which leaves no insets, so the gap at the top comes only from
    // statusBarsPadding on the modifier.
    BottomSheet(
        onDismiss = remember(viewModel, context, onDismiss) {
            {
                // Clear is sent and the orientation unlocked before control passes to the caller's
                // onDismiss.
                viewModel.perform(WorkflowPaymentResultViewModel.Action.Clear)
                context.unlockOrientation()
                onDismiss()
            }
        },
        sheetState = sheetState,
        modifier = Modifier.statusBarsPadding(),
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        // Content gets an identical remembered lambda, so pressing Done has the same effects, in
        // the same order, as dismissing the sheet.
        Content(
            state = state,
            onDismiss = remember(viewModel, context, onDismiss) {
                {
                    viewModel.perform(WorkflowPaymentResultViewModel.Action.Clear)
                    context.unlockOrientation()
                    onDismiss()
                }
            },
        )
    }
}

/**
 * Content depends only on the state and a callback, with no view model or context, which is what
 * lets the previews call it directly.
 */
@Composable
internal fun Content(
    state: WorkflowPaymentResultViewModel.State,
    onDismiss: () -> Unit,
) {
    // The surface fills the sheet, and imePadding shrinks its content area while a software
    // keyboard is shown.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background,
    ) {
        // The column's vertical gradient runs from the background colour at the top to
        // backgroundGradient at the bottom, drawn over the surface colour.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Colors.colorScheme.background,
                            Colors.colorScheme.backgroundGradient,
                        ),
                    ),
                ),
        ) {
            // The card is inset 20 on each side and 64 from the top, and all three result layouts
            // are drawn inside it.
            PrimaryCard(
                modifier = Modifier.padding(
                    horizontal = size20,
                    top = size64,
                ),
            ) {
                // Copying state.paymentResult into a local val lets the compiler smart-cast it in
                // each branch, so Success and Failure fields can be read without casts.
                when (val paymentResult = state.paymentResult) {
                    is WorkflowPaymentResultViewModel.PaymentResult.Success -> {
                        InfoBox(
                            modifier = Modifier.padding(
                                all = size24,
                            ),
                            image = ImageVector.vectorResource(R.drawable.ic_check),
                            title = stringResource(R.string.ks3UI_payment_successful_title),
                            description = stringResource(R.string.ks3UI_payment_successful_description),
                        )

                        // The transaction ID is formatted into a placeholder string. For example,
                        // the preview's "abc123" fills the placeholder in
                        // ks3UI_payment_transaction_id_placeholder.
                        Text(
                            modifier = Modifier.padding(
                                horizontal = size24,
                                bottom = size8,
                            ),
                            text = stringResource(R.string.ks3UI_payment_transaction_id_placeholder, paymentResult.transactionID),
                            style = MaterialTheme.typography.titleMedium,
                        )

                        // The confirmation code is formatted the same way, through its own
                        // placeholder string and the same padding.
                        Text(
                            modifier = Modifier.padding(
                                horizontal = size24,
                                bottom = size8,
                            ),
                            text = stringResource(R.string.ks3UI_payment_confirmation_code_placeholder, paymentResult.confirmationCode),
                            style = MaterialTheme.typography.titleMedium,
                        )

                        // Only the success layout adds a top padding of 16 to the button, spacing
                        // it from the two text lines above it.
                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = size24,
                                    top = size16,
                                    bottom = size24,
                                ),
                            text = stringResource(R.string.ks3UI_buttons_done),
                            onClick = { onDismiss() },
                        )
                    }
                    is WorkflowPaymentResultViewModel.PaymentResult.Failure -> {
                        // In the failure layout, the description is built by formatting
                        // failureReason into a placeholder string, so the reason text appears
                        // inside the localized sentence.
                        InfoBox(
                            modifier = Modifier.padding(
                                all = size24,
                            ),
                            image = ImageVector.vectorResource(R.drawable.ic_failure),
                            title = stringResource(R.string.ks3UI_payment_failed_title),
                            description = stringResource(R.string.ks3UI_payment_failed_description_placeholder, paymentResult.failureReason),
                        )

                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = size24,
                                    bottom = size24,
                                ),
                            text = stringResource(R.string.ks3UI_buttons_done),
                            onClick = { onDismiss() },
                        )
                    }
                    else -> {
                        // Any paymentResult that is neither Success nor Failure, such as Unknown
                        // in the preview below, lands here and shows fixed title and description
                        // strings with the failure icon.
                        InfoBox(
                            modifier = Modifier.padding(
                                all = size24,
                            ),
                            image = ImageVector.vectorResource(R.drawable.ic_failure),
                            title = stringResource(R.string.ks3UI_payment_unknown_title),
                            description = stringResource(R.string.ks3UI_payment_unknown_description),
                        )

                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = size24,
                                    bottom = size24,
                                ),
                            text = stringResource(R.string.ks3UI_buttons_done),
                            onClick = { onDismiss() },
                        )
                    }
                }
            }
        }
    }
}

/**
 * This preview builds a Success state with sample status, transaction ID and confirmation code,
 * and passes a no-op dismiss callback.
 */
@Preview
@Composable
private fun SuccessContentPreview() {
    PreviewTheme {
        Content(
            state = WorkflowPaymentResultViewModel.State(
                paymentResult = WorkflowPaymentResultViewModel.PaymentResult.Success(
                    paymentStatus = "completed",
                    transactionID = "abc123",
                    confirmationCode = "1234",
                ),
            ),
            onDismiss = {},
        )
    }
}

/**
 * This preview shows the failure layout with a sample failureReason formatted into the
 * description.
 */
@Preview
@Composable
private fun FailedContentPreview() {
    PreviewTheme {
        Content(
            state = WorkflowPaymentResultViewModel.State(
                paymentResult = WorkflowPaymentResultViewModel.PaymentResult.Failure(
                    failureReason = "Merchant account not found."
                ),
            ),
            onDismiss = {},
        )
    }
}

/**
 * This preview shows the fallback layout by passing the Unknown result.
 */
@Preview
@Composable
private fun UnknownContentPreview() {
    PreviewTheme {
        Content(
            state = WorkflowPaymentResultViewModel.State(
                paymentResult = WorkflowPaymentResultViewModel.PaymentResult.Unknown,
            ),
            onDismiss = {},
        )
    }
}
