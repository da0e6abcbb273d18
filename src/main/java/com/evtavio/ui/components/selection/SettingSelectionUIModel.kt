package com.evtavio.ui.components.selection

/**
 * UI model to represent a setting selection.
 *
 * @property title The title of the selection.
 * @property settingSelectionItems The items to be displayed in the selection.
 */
data class SettingSelectionUIModel(
    val title: String,
    val settingSelectionItems: List<SettingSelectionItem>?
)
