/*
 * Singleton pay-now action pairing its title string with the incoming-payment icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionPayNow : WorkflowActionUIModel(R.string.ks3UI_workflow_action_pay_now, R.drawable.ic_payment_incoming)
