/*
 * Builds the home screen header as a top-aligned, start-aligned column: the large logo bar first,
 * then the title beneath it, with size12 padding below the whole group. The light-text flag passes
 * straight through to the title.
 */
package com.evtavio.ui.components.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.utils.padding as modifierPadding

@Composable
fun HomeTopBar(
    title: String,
    isLightTextColor: Boolean = false
) {
    Column(
        modifier = Modifier
            .padding(bottom = size12),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back button is turned off here, so the default no-op click handler is never used.
        LogoTopBarBig(showBackButton = false)
        TitleTopBar(
            title = title,
            modifier = Modifier
                .modifierPadding(null, size20, null, size16),
            isLightTextColor = isLightTextColor
        )
    }
}
