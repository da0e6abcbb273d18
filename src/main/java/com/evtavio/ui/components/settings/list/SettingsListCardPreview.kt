/*
 * Shows SettingsListCard in the Compose preview on the theme background, with sample rows covering
 * each SettingListItem variant.
 */
package com.evtavio.ui.components.settings.list

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.components.settings.SettingListItem
import com.evtavio.ui.designsystem.Colors

@Preview
@Composable
fun SettingsListCardPreview() {
    Surface(
        color = Colors.colorScheme.background
    ) {
        SettingsListCard(
            modifier = Modifier,
            settingItems = listOf(
                SettingListItem.Toggle("Enable Dark Mode", true) {},
                SettingListItem.Toggle("Enable Biometric Login", false) {},
                SettingListItem.Title("Passphrase", null) {},
                SettingListItem.Title("User Name", "John Doe", null),
                SettingListItem.Radio("User Name", false) {},
            )
        )
    }
}
