/*
 * Defines the view-details workflow action with its title and eye icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionViewDetails : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_view_details,
    iconResId = R.drawable.ic_eye
)
