package com.evtavio.ui.models.customfield

/** A lower bound (inclusive) on a field's length. */
@JvmInline
value class Min(val value: Int)

/** An upper bound (inclusive) on a field's length. */
@JvmInline
value class Limit(val value: Int)

/** A custom field's rules: whether it can be edited, must be filled, must equal another field, and its length. */
data class CustomFieldSettings(
    val isEditable: Boolean = true,
    val isRequired: Boolean = false,
    val hasToMatch: String? = null,
    val lengthMin: Min? = null,
    val lengthMax: Limit? = null,
)
