/*
 * Defines the submit-profile workflow action with its title and profile icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionSubmitProfile : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_submit_profile,
    iconResId = R.drawable.ic_profile
)
