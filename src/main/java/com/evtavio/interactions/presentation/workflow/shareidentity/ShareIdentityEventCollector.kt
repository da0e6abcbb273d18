/*
 * Turns one-time events from the share identity view model into caller callbacks. A submit event
 * performs the Clear action and then passes the submitted UI model to onSubmit. An end-workflow
 * event calls endWorkflow and then onDismiss. Any other event matches no branch and has no effect.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import com.evtavio.common.model.OneTimeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ShareIdentityEventCollector(
    private val viewModel: ShareIdentityViewModel,
    private val onSubmit: (
        uiModel: ShareIdentityUIModel,
    ) -> Unit,
    private val endWorkflow: () -> Unit,
    private val onDismiss: () -> Unit,
) : FlowCollector<OneTimeEvent> {
    override suspend fun emit(value: OneTimeEvent) {
        when (value) {
            is ShareIdentityViewModel.SubmitShareIdentity -> {
                // Clear is performed before onSubmit runs, so the view model is reset before the
                // caller gets the submitted model.
                viewModel.perform(
                    action = ShareIdentityViewModel.Action.Clear,
                )
                onSubmit(
                    value.shareIdentityUIModel,
                )
            }
            is ShareIdentityViewModel.EndWorkflow -> {
                endWorkflow()
                onDismiss()
            }
        }
    }
}
