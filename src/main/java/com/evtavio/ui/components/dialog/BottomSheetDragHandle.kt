package com.evtavio.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.models.BoxShape

/** The short bar at the top of a bottom sheet. */
@Composable
fun BottomSheetDragHandle(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(vertical = size12)
            .size(width = size40, height = size4)
            .clip(BoxShape.Round.standard)
            .background(Colors.colorScheme.textTertiary)
    )
}
