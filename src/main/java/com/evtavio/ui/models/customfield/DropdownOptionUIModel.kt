/*
 * Pairs a dropdown option's key with its display name and optional parent key.
 */
package com.evtavio.ui.models.customfield

data class DropdownOptionUIModel(
    val key: String,
    val name: String,
    val parentKey: String? = null // For dependencies
)
