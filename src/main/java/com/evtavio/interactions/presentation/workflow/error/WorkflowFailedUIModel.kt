/*
 * Holds an error message and whether a retry is offered, which defaults to true.
 */
package com.evtavio.interactions.presentation.workflow.error

data class WorkflowFailedUIModel(
    val errorText: String,
    val isTryAgainAvailable: Boolean = true
)
