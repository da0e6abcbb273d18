/*
 * Holds one custom form field's definition and its current state, such as submitted value, invalid
 * flag and visibility; being immutable, it changes through copy.
 */
package com.evtavio.ui.models.customfield

/**
 * Only id, label, key, type and isRequired must be passed; the rest default to an editable,
 * visible, valid field with no value, no proof requirement and no dependency.
 */
data class CustomFieldModel(
    val id: Int,
    val label: String?,
    val key: String,
    val type: CustomFieldType,
    val submittedValue: CustomFieldSubmittedValue? = null,
    val placeholder: String? = null,
    val isRequired: Boolean,
    val isInvalid: Boolean = false,
    val defaultValue: String? = null,
    val autofillIfAvailable: Boolean = false,
    val isEditable: Boolean = true,
    val proofRequired: Boolean = false,
    val proofCategoryCode: String? = null,
    val proofRequiredName: String? = null,
    val isVisible: Boolean = true,
    val dependency: FieldDependencyConfig? = null,
)
