/*
 * Singleton add-payment-method action pairing its title string with the add icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionAddPaymentMethod : WorkflowActionUIModel(R.string.ks3UI_workflow_action_add_payment_method, R.drawable.ic_add)
