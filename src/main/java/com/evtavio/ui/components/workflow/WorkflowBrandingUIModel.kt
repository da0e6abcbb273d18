/*
 * Holds an organization's name, its logo URL, and its background and text colors as strings.
 */
package com.evtavio.ui.components.workflow

data class WorkflowBrandingUIModel(
    val organizationName: String,
    val organizationLogoUrl: String,
    val backgroundColor: String,
    val textColor: String
)
