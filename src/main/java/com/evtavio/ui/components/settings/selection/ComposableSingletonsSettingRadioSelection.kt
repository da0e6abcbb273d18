package com.evtavio.ui.components.settings.selection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Sample content showing an unselected setting.
internal val SettingRadioSelectionSample: @Composable () -> Unit = {
    SettingRadioSelection(Modifier, "Sample Setting", false) {}
}
