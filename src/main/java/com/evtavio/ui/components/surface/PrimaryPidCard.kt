/*
 * Wraps caller content in a rounded surface with the card background color. It lays the children
 * out as a horizontally centered column or a vertically centered row, chosen by layoutType, and
 * both fill the width while taking their height from the content.
 */
package com.evtavio.ui.components.surface

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.designsystem.Previews

/**
 * Content is a plain composable lambda rather than a ColumnScope or RowScope one, so callers
 * cannot use scope modifiers such as weight or align.
 */
@Composable
fun PrimaryPidCard(
    modifier: Modifier = Modifier,
    layoutType: LayoutType = LayoutType.COLUMN,
    content: @Composable () -> Unit
) {
    // Clipping the caller's modifier before Surface draws keeps both the background and the
    // children inside the large rounded corners.
    Surface(
        modifier = modifier.clip(BoxShape.Rounded.large),
        color = Colors.colorScheme.pidCardBackground
    ) {
        when (layoutType) {
            LayoutType.COLUMN -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    content()
                }
            }

            LayoutType.ROW -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    content()
                }
            }
        }
    }
}

@Previews
@Composable
private fun CardSurfacePreview() {
    PreviewTheme {
    }
}
