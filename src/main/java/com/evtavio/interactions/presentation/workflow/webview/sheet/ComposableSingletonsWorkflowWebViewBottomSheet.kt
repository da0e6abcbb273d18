/*
 * Holds fixed composable lambdas that render Content in a loading state and an error state,
 * passing empty lambdas for its other arguments.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet

import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState

internal object ComposableSingletonsWorkflowWebViewBottomSheet {
    internal val loadingContent: @Composable () -> Unit = { Content(WorkflowWebViewViewModel.State(ScreenState.Loading), {}, {}) }

    /**
     * The error state carries a fixed message string wrapped in ErrorType.WithMessage.
     */
    internal val errorContent: @Composable () -> Unit = { Content(WorkflowWebViewViewModel.State(ScreenState.Error(ErrorType.WithMessage("Error message"))), {}, {}) }
}
