/*
 * Models settings rows as a closed set of variants, where toggle and radio rows pair a selected
 * state with a Boolean callback.
 */
package com.evtavio.ui.components.settings

sealed class SettingListItem {
    data class Toggle(
        val title: String,
        val isSelected: Boolean,
        val onToggle: (Boolean) -> Unit
    ) : SettingListItem()

    /**
     * Value and click handler both default to null, so a Title can be built from its title alone.
     */
    data class Title(
        val title: String,
        val value: String? = null,
        val onClick: (() -> Unit)? = null
    ) : SettingListItem()

    data class Radio(
        val title: String,
        val isSelected: Boolean,
        val onSelectionChange: (Boolean) -> Unit
    ) : SettingListItem()
}
