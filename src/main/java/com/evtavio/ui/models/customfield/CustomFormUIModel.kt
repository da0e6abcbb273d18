/*
 * Holds what one form dialog shows: a title, optional text, its fields, a button label, and
 * optional approval and tip texts.
 */
package com.evtavio.ui.models.customfield

data class CustomFormUIModel(
    val dialogTitle: String,
    val dialogDescription: String?,
    val fields: List<CustomFieldModel>,
    val approvalRequired: Boolean = false,
    val approvalDescription: String? = null,
    val buttonTitle: String,
    val tipTitle:String? = null,
    val tipDescription: String? = null
)
