package com.evtavio.ui.components.settings.title

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val settingTitlePreview: @Composable () -> Unit = {
    SettingTitle(
        modifier = Modifier,
        title = "Name",
        value = "John Doe",
        onClick = {},
    )
}

/**
 * Twelve repeated words give a title long enough to show how the row handles overflow.
 */
val settingTitleLongNamePreview: @Composable () -> Unit = {
    SettingTitle(
        modifier = Modifier,
        title = "Name Name Name Name Name Name Name Name Name Name Name Name",
        value = "John Doe",
        onClick = {},
    )
}

/**
 * Omits value, relying on its default, and passes null for onClick to cover the case with no
 * click handler.
 */
val settingTitleNoDescriptionPreview: @Composable () -> Unit = {
    SettingTitle(
        modifier = Modifier,
        title = "Name",
        onClick = null,
    )
}
