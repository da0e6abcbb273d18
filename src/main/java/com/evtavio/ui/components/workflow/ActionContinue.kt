/*
 * Singleton continue action pairing its title string with the right-arrow icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionContinue : WorkflowActionUIModel(R.string.ks3UI_workflow_action_continue, R.drawable.ic_arrow_right)
