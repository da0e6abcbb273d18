/*
 * Two stored composable lambdas render Content with a fixed State: one loading, one showing an
 * error with a set message.
 */
package com.evtavio.interactions.presentation.workflow.payment

import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState

internal val previewLoading: @Composable () -> Unit =
    @Composable {
        val state = WorkflowPaymentViewModel.State(ScreenState.Loading)
        // The second argument is an empty lambda, so that callback does nothing here.
        Content(state, {})
    }

internal val previewError: @Composable () -> Unit =
    @Composable {
        val state = WorkflowPaymentViewModel.State(ScreenState.Error(ErrorType.WithMessage("Error message")))
        Content(state, {})
    }
