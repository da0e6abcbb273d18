/*
 * Singleton dismiss action; it reuses the cancel icon and passes true as its third argument.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionDismiss : WorkflowActionUIModel(R.string.ks3UI_workflow_action_dismiss, R.drawable.ic_cancel, true)
