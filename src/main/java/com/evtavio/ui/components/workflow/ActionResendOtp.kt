/*
 * Singleton ActionResendOtp action pairing its title string with the retry icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionResendOtp : WorkflowActionUIModel(R.string.ks3UI_workflow_action_resend_otp, R.drawable.ic_retry)
