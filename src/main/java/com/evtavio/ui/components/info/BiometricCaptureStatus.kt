/*
 * Draws a status title as centered text inside a rounded pill of fixed height whose width follows
 * the text, with a preview that shows it inside the preview theme.
 */
package com.evtavio.ui.components.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size42
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

@Composable
fun BiometricCaptureStatus(
    modifier: Modifier = Modifier,
    title: String
) {
    // The caller's modifier comes first, so the height, width, clip and background are added after
    // whatever the caller supplies; clip must come before background, or the fill would be painted
    // as a plain rectangle outside the rounded shape.
    Box(
        modifier = modifier
            .height(size42)
            .wrapContentWidth()
            .clip(shape = BoxShape.Rounded.standard)
            .background(color = Colors.colorScheme.onBackground),
        contentAlignment = Alignment.Center
    ) {
        // The horizontal padding sets how far the pill extends past the text on each side, because
        // the box wraps its width to this content.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = size24),
            color = Colors.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Preview
@Composable
private fun BiometricCaptureStatePreview() {
    PreviewTheme {
        // Uses the default modifier, so the preview shows only the built-in sizing.
        BiometricCaptureStatus(
            title = "Failed"
        )
    }
}
