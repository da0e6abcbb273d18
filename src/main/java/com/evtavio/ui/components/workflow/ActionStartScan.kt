/*
 * Defines the start-scan workflow action with its title and scan icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionStartScan : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_start_scan,
    iconResId = R.drawable.ic_scan,
)
