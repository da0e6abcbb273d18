/*
 * Describes one workflow screen by id, with optional title, description and custom fields.
 */
package com.evtavio.ui.components.workflow

import com.evtavio.ui.models.customfield.CustomFieldModel

data class WorkflowScreenUIModel(
    val screenId: String,
    val title: String?,
    val description: String?,
    val fields: List<CustomFieldModel>?,
)
