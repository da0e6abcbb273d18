/*
 * Singleton reserve-now action pairing its title string with the bookmark icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionReserveNow : WorkflowActionUIModel(R.string.ks3UI_workflow_action_reserve_now, R.drawable.ic_bookmark)
