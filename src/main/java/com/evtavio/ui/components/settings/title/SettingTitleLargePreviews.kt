/*
 * Holds three composable lambdas that show SettingTitleLarge with a short title, a long repeated
 * title, or no description and no click handler.
 */
package com.evtavio.ui.components.settings.title

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val settingTitleLargePreview: @Composable () -> Unit = {
    SettingTitleLarge(
        modifier = Modifier,
        title = "Name",
        description = "John Doe",
        onClick = {},
    )
}

/**
 * Repeats the same word in the title so that a long title is shown next to a short description.
 */
val settingTitleLargeLongNamePreview: @Composable () -> Unit = {
    SettingTitleLarge(
        modifier = Modifier,
        title = "Name Name Name Name Name Name Name Name Name Name Name Name",
        description = "John Doe",
        onClick = {},
    )
}

/**
 * Omits description, relying on its default, and passes null for onClick.
 */
val settingTitleLargeNoDescriptionPreview: @Composable () -> Unit = {
    SettingTitleLarge(
        modifier = Modifier,
        title = "Name",
        onClick = null,
    )
}
