/*
 * Shrinks a text's font size step by step until its layout fits the box that holds it.
 * BoxWithConstraints supplies the available height. Each layout reports whether the text
 * overflowed. On overflow, the remembered size drops by a tenth, which causes another layout. This
 * repeats until the text fits or reaches minFontSize.
 */
package com.evtavio.ui.components.document.pidattribute

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun AutoSizeTextInRectangle(
    text: String,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.CenterStart,
    initialFontSize: TextUnit = 12.sp,
    minFontSize: TextUnit = 6.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    textColor: Color = Color.Black,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    fontStyle: FontStyle = FontStyle.Normal,
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Kept across recompositions and starting at initialFontSize. Writing it from onTextLayout
        // schedules a new layout at the smaller size.
        var fontSize by remember { mutableStateOf(initialFontSize) }
        val density = LocalDensity.current
        // Converted to pixels because result.size.height is in pixels. When the height is
        // unbounded this is infinite, so only hasVisualOverflow can trigger shrinking.
        val maxHeightPx = with(density) { maxHeight.toPx() }
        val minFontSizePx = with(density) { minFontSize.toPx() }

        // With softWrap false, text breaks only at explicit newlines. Anything beyond maxLines,
        // the width or maxHeight shrinks the size toward minFontSize, and overflow handles what
        // still does not fit. The explicit colour, size, style and weight take
        // precedence over the bodyLarge values.
        Text(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            overflow = overflow,
            softWrap = false,
            maxLines = maxLines,
            onTextLayout = { result ->
                val tooBig = result.hasVisualOverflow || result.size.height > maxHeightPx
                if (tooBig && with(density) { fontSize.toPx() } > minFontSizePx) {
                    // With the defaults the sizes go 12, 10.8, 9.72, 8.75, 7.87, 7.09, 6.38 and
                    // then 6. The last step is clamped up from 5.74, so at most seven steps occur
                    // before the guard stops them.
                    fontSize = (fontSize.value * 0.9f).coerceAtLeast(minFontSize.value).sp
                }
            },
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
