/*
 * Forwards a workflow action click to WorkflowViewModel.onActionClick; since the class is a
 * function type, an instance can be passed wherever a click callback with this signature is
 * expected.
 */
package com.evtavio.interactions.presentation.interactions

import com.evtavio.interactions.presentation.workflow.WorkflowViewModel
import com.evtavio.ui.components.workflow.WorkflowActionUIModel
import com.evtavio.ui.components.workflow.WorkflowUIModel

internal class WorkflowActionClickHandler(
    private val viewModel: WorkflowViewModel
) : (WorkflowUIModel, WorkflowActionUIModel) -> Unit {

    override fun invoke(workflowUIModel: WorkflowUIModel, action: WorkflowActionUIModel) {
        viewModel.onActionClick(workflowUIModel, action)
    }
}
