/*
 * Singleton sign-and-submit action pairing its title string with the submit icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionSignAndSubmit : WorkflowActionUIModel(R.string.ks3UI_workflow_action_sign_and_submit, R.drawable.ic_submit)
