/*
 * Draws a pill-shaped tab row in which the selected tab appears as a raised, surface-coloured pill
 * in place of the Material underline indicator. The selected index lives in state owned by
 * TabSelector and starts at 0. A tap updates that state first, then reports the tapped TabItem
 * through the optional callback, so the caller is told of the change but does not control the
 * selection. The previews render three, two, one and zero items.
 */
package com.evtavio.ui.components.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding
import com.evtavio.ui.designsystem.LightDarkPreview

@Composable
fun TabSelector(
    modifier: Modifier = Modifier,
    tabs: List<TabItem>,
    onTabSelected: ((TabItem) -> Unit)? = null
) {
    // Held with remember, so the index survives recomposition but starts again at 0 whenever
    // TabSelector leaves and re-enters composition.
    var selectedTabIndex by remember { mutableIntStateOf(0) }

    // RoundedCornerShape(50) means 50 percent of the shorter side, so the row and each tab become
    // full pills.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.clip(RoundedCornerShape(50)),
        containerColor = Colors.colorScheme.surfaceTertiary.copy(alpha = 0.5f),
        indicator = {}
    ) {

        tabs.forEachIndexed { index, tabItem ->
            val selected = selectedTabIndex == index

            // Padding comes first so the pill sits size2 inside the tab. Shadow precedes clip so
            // the shadow is not cut away, and clip precedes background so the fill is rounded.
            val tabModifier: Modifier = Modifier
                .padding(size2)
                .applyIf(selected) {
                    shadow(
                        elevation = size2,
                        shape = RoundedCornerShape(50),
                        spotColor = Colors.colorScheme.shadow
                    )
                        .clip(RoundedCornerShape(50))
                        .background(Colors.colorScheme.surface)
                }.applyIf(selected.not()) {
                    // Unselected tabs are still clipped, so their ripple stays inside the pill
                    // shape.
                    clip(RoundedCornerShape(50))
                }

            // Keyed on index, callback and item, so the lambda is rebuilt when any of them changes
            // and never calls an outdated callback.
            val onClickTap: () -> Unit = remember(index, onTabSelected, tabItem) {
                {
                    selectedTabIndex = index
                    onTabSelected?.invoke(tabItem)
                }
            }

            Tab(
                selected = selected,
                onClick = onClickTap,
                modifier = tabModifier,
                text = {
                    Text(
                        text = tabItem.title,
                        color = if (selected) Colors.colorScheme.primary
                        else Colors.colorScheme.surface.copy(alpha = 0.7f),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                },
            )
        }
    }
}

@LightDarkPreview
@Composable
private fun TabSelectorPreview() {
    PreviewTheme {
        TabSelector(
            modifier = Modifier,
            tabs = listOf(
                TabItem("Placetas", "Placetas"),
                TabItem("Fotos", "Fotos"),
                TabItem("Videos", "Videos"),
            ),
            onTabSelected = {}
        )
    }
}

@LightDarkPreview
@Composable
private fun TabSelector2ItemsPreview() {
    PreviewTheme {
        TabSelector(
            modifier = Modifier,
            tabs = listOf(
                TabItem("Placetas", "Placetas"),
                TabItem("Fotos", "Fotos"),
            ),
            onTabSelected = {}
        )
    }
}

@LightDarkPreview
@Composable
private fun TabSelector1ItemPreview() {
    PreviewTheme {
        TabSelector(
            modifier = Modifier,
            tabs = listOf(
                TabItem("Placetas", "Placetas"),
            ),
            onTabSelected = {}
        )
    }
}

@LightDarkPreview
@Composable
private fun TabSelectorNoItemPreview() {
    // An empty list still builds a TabRow with selectedTabIndex 0 and no tabs.
    PreviewTheme {
        TabSelector(
            modifier = Modifier,
            tabs = listOf(),
            onTabSelected = {}
        )
    }
}
