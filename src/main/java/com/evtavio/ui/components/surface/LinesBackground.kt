/*
 * Fills its area with a dark gradient and, when enabled, paints a band over the top 40% of the
 * area in the theme background color, with rounded lower corners. Content is then laid over both.
 */
package com.evtavio.ui.components.surface

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.components.gradient.background.darkGradientBrushBackground
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import kotlin.math.min

@Composable
fun LinesBackground(
    modifier: Modifier = Modifier,
    showLinesBackground: Boolean = true,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(darkGradientBrushBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // When false, only the gradient shows behind the content.
        if (showLinesBackground) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val screenWidth = size.width
                val screenHeight = size.height
                val cornerRadius = 80f

                // Kurve startet weiter oben (nur 40% der Bildschirmhöhe)
                val curveStartY = screenHeight * 0.4f
                // Clamps the corner radius to half the band height and half the width so the two
                // corner curves cannot overlap or climb above the top edge. With height 1000 the
                // band ends at 400, so the radius stays 80; a width of 100 would shrink it to 50.
                val safeRadius = min(cornerRadius, min(curveStartY / 2f, screenWidth / 2f))

                val curvePath = Path().apply {
                    moveTo(0f, 0f)
                    lineTo(screenWidth, 0f)

                    // Rechte Seite nach unten
                    lineTo(screenWidth, curveStartY - safeRadius)

                    // Rechte untere Ecke
                    quadraticBezierTo(screenWidth, curveStartY, screenWidth - safeRadius, curveStartY)

                    // Direkt zu linken Seite
                    lineTo(safeRadius, curveStartY)

                    // Linke untere Ecke
                    quadraticBezierTo(0f, curveStartY, 0f, curveStartY - safeRadius)
                    // Closes back up the left edge to the origin.
                    close()
                }

                drawPath(curvePath, color = Colors.colorScheme.background)
            }
        }
        // Called after the Canvas, so the content draws on top of the band.
        content()
    }
}

@Preview
@Composable
private fun LinesBackgroundPreview() {
    PreviewTheme {
    }
}

@Preview
@Composable
private fun LinesBackgroundNoLinesPreview() {
    PreviewTheme {
    }
}
