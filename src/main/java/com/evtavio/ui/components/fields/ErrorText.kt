/*
 * Shows an optional error message under a field in the theme's error color, sized from the
 * caller's text style, with a preview inside a fixed 300 dp box.
 */
package com.evtavio.ui.components.fields

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.fontFamily
import com.evtavio.ui.designsystem.size8

@Composable
fun ErrorText(
    errorText: String?,
    textStyle: TextStyle,
    modifier: Modifier = Modifier
) {
    // A null errorText emits nothing, so no space or top padding is taken.
    if (errorText != null) {
        // Only fontSize comes from textStyle; color and font family are fixed, so the given
        // style's weight or line height are ignored.
        Text(
            text = errorText,
            modifier = modifier.padding(top = size8),
            style = TextStyle(
                color = Colors.colorScheme.error,
                fontSize = textStyle.fontSize,
                fontFamily = fontFamily
            )
        )
    }
}

@Preview
@Composable
private fun ErrorTextPreview() {
    PreviewTheme {
        Box(modifier = Modifier.size(300.dp)) {
            ErrorText(
                errorText = "Error message",
                textStyle = LocalTextStyle.current
            )
        }
    }
}
