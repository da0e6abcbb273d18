/*
 * Singleton cancel action with the cancel icon and true as its third argument.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionCancel : WorkflowActionUIModel(R.string.ks3UI_workflow_action_cancel, R.drawable.ic_cancel, true)
