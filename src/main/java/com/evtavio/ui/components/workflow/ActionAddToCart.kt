/*
 * Singleton add-to-cart action pairing its title string with the cart icon.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.R

data object ActionAddToCart : WorkflowActionUIModel(R.string.ks3UI_workflow_action_add_to_cart, R.drawable.ic_shop_cart)
