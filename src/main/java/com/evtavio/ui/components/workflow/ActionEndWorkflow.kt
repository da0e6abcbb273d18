/*
 * Singleton end-workflow action, shown with the failure icon rather than the cancel icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionEndWorkflow : WorkflowActionUIModel(R.string.ks3UI_workflow_action_end_workflow, R.drawable.ic_failure_simple)
