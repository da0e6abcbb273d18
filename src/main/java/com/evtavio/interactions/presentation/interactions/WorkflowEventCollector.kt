/*
 * Builds a collector that turns one-time view model events into UI effects. Workflow events start
 * a workflow directly. Chat-deleted events show a short snackbar with an undo label, and the
 * matching hide event dismisses it.
 */
package com.evtavio.interactions.presentation.interactions

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.interactions.presentation.workflow.WorkflowViewModel
import com.evtavio.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal fun WorkflowEventCollector(
    workflowViewModel: WorkflowViewModel,
    scope: CoroutineScope,
    snackBarHostState: SnackbarHostState,
    context: Context
) = FlowCollector<OneTimeEvent> {
    // Any other event type matches no branch and is ignored.
    when (it) {
        is InteractionsViewModel.StartWorkflowEvent -> workflowViewModel.startWorkflow(
            it.workflowRequest
        )

        is InteractionsViewModel.ShowConnectionDeletedMessage -> scope.launch {
            // Both strings are resolved from the given context each time the event arrives.
            val message = context.getString(R.string.ks3UI_interactions_chat_deleted)
            val actionLabel = context.getString(R.string.ks3UI_buttons_undo)

            // showSnackbar suspends until the snackbar closes, so it runs in a launched coroutine
            // instead of blocking the collector; its result is not read.
            snackBarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Short
            )
        }

        is InteractionsViewModel.HideConnectionDeletedMessage -> {
            // Dismisses whichever snackbar is showing, or does nothing when none is shown.
            snackBarHostState.currentSnackbarData?.dismiss()
        }
    }
}
