/*
 * Defines the submit-document workflow action with its title and small document icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionSubmitDocument : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_submit_document,
    iconResId = R.drawable.ic_document_small,
)
