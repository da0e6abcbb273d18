/*
 * Collects one-time events and, for workflow start events only, navigates using the workflow ID
 * they carry; every other event type is ignored.
 */
package com.evtavio.credentials.presentation.credentials

import com.evtavio.common.model.OneTimeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class WorkflowEventCollector(
    private val navigateToWorkflowWithID: (String) -> Unit,
) : FlowCollector<OneTimeEvent> {

    override suspend fun emit(value: OneTimeEvent) {
        if (value is CredentialsViewModel.StartWorkflowEvent) {
            navigateToWorkflowWithID(value.workflowIDToStart)
        }
    }

}
