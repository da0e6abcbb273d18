/*
 * Shows a prompt followed by a tappable link text, laid out side by side in a horizontally
 * centered Row. Only the second Text reacts to clicks. The enabled flag both turns off that click
 * handling and recolors the link to match the leading prompt.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

@Composable
fun TextLinkButton(
    modifier: Modifier = Modifier,
    text: String,
    linkText: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Top alignment lines the two texts up by their top edges, so the link's extra bottom padding
    // adds height below it without pushing it lower than the prompt.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the font size is taken from bodyMedium, not the whole style, so the other text
        // settings come from the surrounding default style.
        Text(
            text = text,
            color = Colors.colorScheme.textSecondary,
            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
            fontWeight = FontWeight.Normal,
        )
        // When enabled is false, clickable ignores taps and the color switches to textSecondary,
        // so a disabled link looks like plain prompt text.
        Text(
            modifier = Modifier
                .padding(bottom = size4)
                .clickable(
                    enabled = enabled,
                    onClick = onDebounceClick { onClick() }
                ),
            text = linkText,
            color = if (enabled) Colors.colorScheme.appOrange else Colors.colorScheme.textSecondary,
            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Preview of the enabled state, with an empty click action.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun TextLinkButtonPreview() {
    PreviewTheme {
        TextLinkButton(
            text = "New to ExampleApp?",
            linkText = "Register now",
            enabled = true,
        ) { }
    }
}
