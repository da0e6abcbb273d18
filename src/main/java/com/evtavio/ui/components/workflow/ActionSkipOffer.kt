/*
 * Defines the skip-offer workflow action with its title and cancel icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionSkipOffer : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_skip_offer,
    iconResId = R.drawable.ic_cancel,
)
