package com.evtavio.ui.models.customfield

/**
 * Configuration for field dependencies
 */
data class FieldDependencyConfig(
    val targetFieldKey: String, // Key of the field to update
    val type: FieldDependencyType,
    val resetOnParentChange: Boolean = true // Reset value when parent changes
)
