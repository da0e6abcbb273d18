/*
 * Carries the text and image addresses that the workflow welcome screen shows.
 */
package com.evtavio.interactions.presentation.workflow.welcome

data class WorkflowWelcomeUIModel(
    val title: String,
    val description: String?,
    val organizationName: String,
    val organizationLogo: String,
    val backgroundImage: String,
    val buttonTitle: String? = null,
    val tipTitle: String? = null,
    val tipDescription: String? = null
)
