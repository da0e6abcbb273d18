/*
 * Holds three composable lambdas that each render Content with a hand-built State, so each result
 * branch of the bottom sheet can be drawn from fixed data rather than from a parsed response.
 */
package com.evtavio.interactions.presentation.workflow.payment.result

import androidx.compose.runtime.Composable

/**
 * Fixed sample states, one for each PaymentResult branch: Success, Failure and Unknown. Each
 * passes an empty onDismiss, so a dismissal raised while these render is dropped.
 */
internal object ComposableSingletonsWorkflowPaymentResultBottomSheet {

    /**
     * Success sample: its status is the exact string that showResult maps to Success, so it
     * matches what a parsed completed response produces.
     */
    @JvmField
    val lambda1854807471: @Composable () -> Unit = {
        Content(
            state = WorkflowPaymentResultViewModel.State(
                paymentResult = WorkflowPaymentResultViewModel.PaymentResult.Success(
                    paymentStatus = "completed",
                    transactionID = "1234567890",
                    confirmationCode = "ABCDEF123456"
                )
            ),
            onDismiss = { }
        )
    }

    /**
     * Failure sample carries only a reason, because this branch has no status or transaction
     * fields.
     */
    @JvmField
    val lambdaNeg412458729: @Composable () -> Unit = {
        Content(
            state = WorkflowPaymentResultViewModel.State(
                paymentResult = WorkflowPaymentResultViewModel.PaymentResult.Failure(
                    failureReason = "Insufficient funds"
                )
            ),
            onDismiss = { }
        )
    }

    /**
     * Unknown is a data object, so there are no fields to fill.
     */
    @JvmField
    val lambdaNeg1388845048: @Composable () -> Unit = {
        Content(
            state = WorkflowPaymentResultViewModel.State(
                paymentResult = WorkflowPaymentResultViewModel.PaymentResult.Unknown
            ),
            onDismiss = { }
        )
    }
}
