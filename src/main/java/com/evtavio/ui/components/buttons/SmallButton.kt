/*
 * Renders a compact text button as a Surface with a padded, centered label in the primary color.
 * The Surface's modifier chain adds a press effect, rounded clipping, a click handler wrapped by
 * onDebounceClick, and an outline. Callers supply the label and the click action, and sizeBorder
 * only tunes the outline width.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder as defaultSizeBorder
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.bounceClick
import com.evtavio.ui.utils.onDebounceClick

@Composable
fun SmallButton(
    modifier: Modifier = Modifier,
    text: String,
    sizeBorder: Dp? = defaultSizeBorder,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before clickable, so the click's touch feedback is
    // cut to the rounded shape, and the caller's modifier stays outermost.
    Surface(
        modifier = modifier
            .bounceClick()
            .clip(BoxShape.Rounded.standard)
            .clickable(onClick = onDebounceClick { onClick() })
            .applyIf(ButtonStyle.isOutline(ButtonStyle.RegularOutlined)) {
                // The applyIf condition is built from a fixed style constant rather than from any
                // parameter, so callers cannot switch the border off. A null sizeBorder falls back
                // to the design-system default width, and the outline reuses the clip's rounded
                // shape so it follows the clipped edge.
                border(
                    width = sizeBorder ?: defaultSizeBorder,
                    color = Colors.colorScheme.primary,
                    shape = BoxShape.Rounded.standard,
                )
            },
        color = Colors.colorScheme.surface,
    ) {
        // The padding is 16 horizontal and 8 vertical. It sits on the Text inside the Surface, so
        // it widens the button's drawn and clickable area around the label.
        Text(
            modifier = Modifier.padding(horizontal = size16, vertical = size8),
            text = text,
            color = Colors.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Preview with an empty click action, wrapped in PreviewTheme.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun SmallButtonPreview() {
    PreviewTheme {
        SmallButton(
            text = "Copy",
        ) { }
    }
}
