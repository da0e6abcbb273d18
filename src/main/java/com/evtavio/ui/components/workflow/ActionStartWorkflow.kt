/*
 * Defines the start-workflow action with its title and play icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionStartWorkflow : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_start_workflow,
    iconResId = R.drawable.ic_play,
)
