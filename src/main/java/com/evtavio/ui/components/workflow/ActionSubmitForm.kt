/*
 * Defines the submit-form workflow action with its title and form icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionSubmitForm : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_submit_form,
    iconResId = R.drawable.ic_form
)
