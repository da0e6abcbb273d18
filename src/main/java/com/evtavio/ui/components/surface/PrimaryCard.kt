/*
 * Wraps caller content in a rounded card surface filled with the theme's surface color. The
 * content is laid out as a horizontally centered column or as a start-aligned, vertically centered
 * row, depending on layoutType. The caller's modifier sizes only the outer surface, and the inner
 * layout always fills its width.
 */
package com.evtavio.ui.components.surface

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.designsystem.CustomPasslingPreview
import com.evtavio.ui.designsystem.LabelLarge

@Composable
fun PrimaryCard(
    modifier: Modifier = Modifier,
    layoutType: LayoutType = LayoutType.COLUMN,
    content: @Composable () -> Unit,
) {
    // The clip is added after the caller's modifier, so any size or padding the caller passes
    // takes effect before the rounded corners are cut.
    Surface(
        modifier = modifier.clip(BoxShape.Rounded.large),
        color = Colors.colorScheme.surface,
    ) {
        // COLUMN is the default, so a caller that omits layoutType gets the vertical, horizontally
        // centered stack.
        when(layoutType){
            LayoutType.COLUMN -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    content()
                }
            }
            LayoutType.ROW -> {
                // Children start at the leading edge and are centered vertically within the row's
                // wrapped height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    content()
                }
            }
        }
    }
}

@CustomPasslingPreview
@Composable
private fun CardSurfacePreview() = PreviewTheme {
    // The default layoutType is used here, so this preview shows only the column layout.
    PrimaryCard {
        LabelLarge(
            text = "This is a card",
            textColor = Colors.colorScheme.onSurface,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}
