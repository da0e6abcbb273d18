/*
 * Renders a list of setting rows inside one PrimaryCard, choosing a row composable for each
 * SettingListItem variant and separating neighbouring rows with a thin inset divider. Each row
 * takes its state and callbacks straight from its item, so the card keeps no state of its own and
 * the order of settingItems is the display order.
 */
package com.evtavio.ui.components.settings.list

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.settings.SettingListItem
import com.evtavio.ui.components.settings.selection.SettingRadioSelection
import com.evtavio.ui.components.settings.title.SettingTitle
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.utils.padding
import unnamed.SettingToggle

/**
 * An empty settingItems list still renders the card, just with no rows inside it.
 */
@Composable
fun SettingsListCard(
    modifier: Modifier = Modifier,
    settingItems: List<SettingListItem> = listOf(),
) {
    PrimaryCard(
        modifier = modifier,
        content = {
            settingItems.forEachIndexed { index, item ->
                Box(contentAlignment = Alignment.TopStart) {
                    // Each branch forwards the item's fields and its callback unchanged to the
                    // matching row composable.
                    when (item) {
                        is SettingListItem.Radio -> SettingRadioSelection(
                            title = item.title,
                            isSelected = item.isSelected,
                            onSelectionChange = item.onSelectionChange,
                        )

                        is SettingListItem.Title -> SettingTitle(
                            title = item.title,
                            value = item.value,
                            onClick = item.onClick,
                        )

                        is SettingListItem.Toggle -> SettingToggle(
                            title = item.title,
                            isSelected = item.isSelected,
                            onToggle = item.onToggle,
                        )
                    }
                }
                // Dividers go only between rows: with three items, indices 0 and 1 get one, and
                // index 2, the lastIndex, does not.
                if (index != settingItems.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = size20),
                        thickness = sizeBorder,
                        color = Colors.colorScheme.background,
                    )
                }
            }
        },
    )
}
