/*
 * Holds optional text for a verification dialog. The button title defaults to null.
 */
package com.evtavio.interactions.presentation.workflow.verification

data class WorkflowVerificationUIModel(
    val dialogTitle: String?,
    val dialogDescription: String?,
    val buttonTitle: String? = null
)
