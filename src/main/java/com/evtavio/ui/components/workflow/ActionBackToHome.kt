/*
 * Singleton back-to-home action pairing its title string with the home icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionBackToHome : WorkflowActionUIModel(R.string.ks3UI_workflow_action_back_to_home, R.drawable.ic_home)
