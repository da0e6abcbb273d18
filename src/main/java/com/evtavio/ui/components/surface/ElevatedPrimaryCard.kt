/*
 * Draws a Material 3 surface with a shadow of size8 elevation, clipped to BoxShape.Rounded.large
 * and filled with the theme's surface color. The caller's content goes inside either a column or a
 * row, chosen by the layout type enum. The preview draws nothing inside its theme.
 */
package com.evtavio.ui.components.surface

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape

@Composable
fun ElevatedPrimaryCard(
    modifier: Modifier = Modifier,
    type: LayoutType = LayoutType.COLUMN,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier
            .shadow(
                elevation = size8,
                shape = BoxShape.Rounded.large
            ),
        color = Colors.colorScheme.surface
    ) {
        // Both branches fill the width and wrap their height, so they differ only in axis and
        // alignment.
        when (type) {
            LayoutType.COLUMN -> Column(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,) {
                   content()
            }
            LayoutType.ROW -> Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,) {
                content()
            }

        }

    }

}


@Preview(showBackground = true)
@Composable
private fun CardSurfacePreview() {
    // The theme wrapper's body is empty, so no card appears.
    PreviewTheme {

    }
}
