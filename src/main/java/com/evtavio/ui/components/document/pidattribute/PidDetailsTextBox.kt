/*
 * Draws text over an image at a rectangle given by startX, startY, width and height, converted to
 * container coordinates by scaleRect, optionally rotated, and handed to an auto-sizing text
 * composable with one line by default.
 */
package com.evtavio.ui.components.document.pidattribute

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.evtavio.ui.utils.scaleRect

/**
 * Every parameter except the geometry, sizing inputs, density and text has a default, so a minimal
 * call supplies only those.
 */
@Composable
fun PidDetailsTextBox(
    startX: Float,
    startY: Float,
    width: Float,
    height: Float,
    containerWidthPx: Int,
    containerHeightPx: Int,
    imageWidthPx: Float,
    imageHeightPx: Float,
    density: Density,
    rotation: Float = 0f,
    contentAlignment: Alignment = Alignment.CenterStart,
    text: String,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    textColor: Color = Color.Black,
    maxLines: Int = 1,
    fontStyle: FontStyle = FontStyle.Normal,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    // All four scaledRect fields feed the modifier chain below; the raw start, width and height
    // arguments are not used after this point.
    val scaledRect = scaleRect(startX, startY, width, height, containerWidthPx, containerHeightPx, imageWidthPx, imageHeightPx, density)

    val baseModifier = Modifier
        .offset(scaledRect.offsetX, scaledRect.offsetY)
        .size(scaledRect.width, scaledRect.height)

    // Rotate around the top-left corner so the box stays anchored at its scaled offset
    val rotatedModifier = baseModifier.graphicsLayer {
        // rotationZ is in degrees, clockwise on screen; the default 0f leaves the box unrotated.
        rotationZ = rotation
        transformOrigin = TransformOrigin(0f, 0f)
    }

    // fontSize is passed only as the starting size, and the fixed 6.sp floor cannot be changed by
    // callers.
    AutoSizeTextInRectangle(
        modifier = rotatedModifier,
        contentAlignment = contentAlignment,
        text = text,
        initialFontSize = fontSize,
        minFontSize = 6.sp,
        fontWeight = fontWeight,
        textColor = textColor,
        maxLines = maxLines,
        overflow = overflow,
        fontStyle = fontStyle
    )
}
