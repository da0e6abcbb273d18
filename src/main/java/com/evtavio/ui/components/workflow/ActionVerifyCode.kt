/*
 * Defines the verify-code workflow action with its title and verify-code icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionVerifyCode : WorkflowActionUIModel(
    titleResId = R.string.ks3UI_workflow_action_verify_code,
    iconResId = R.drawable.ic_verify_code,
)
