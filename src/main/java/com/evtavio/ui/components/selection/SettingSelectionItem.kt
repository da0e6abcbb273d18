/*
 * One selectable option: its value, type string and selected flag, false by default.
 */
package com.evtavio.ui.components.selection

data class SettingSelectionItem(
    val value: String,
    val selectionType: String,
    val isSelected: Boolean = false,
)
