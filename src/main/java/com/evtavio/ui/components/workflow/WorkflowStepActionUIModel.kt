/*
 * Pairs a button label with a free-form action type string.
 */
package com.evtavio.ui.components.workflow

data class WorkflowStepActionUIModel(val label: String, val type: String)
