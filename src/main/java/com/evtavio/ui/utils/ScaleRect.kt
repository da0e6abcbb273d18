package com.evtavio.ui.utils

import androidx.compose.ui.unit.Density

/**
 * Scales a rectangle from image coordinates (Float) to screen coordinates (Dp)
 * to overlay on top of an image scaled to the container.
 * */
fun scaleRect(
    startX: Float,
    startY: Float,
    width: Float,
    height: Float,
    containerWidthPx: Int,
    containerHeightPx: Int,
    imageWidthPx: Float,
    imageHeightPx: Float,
    density: Density
): RectDp {
    // x and y scale separately. For example, startX 100 in a 1000 px image on a 500 px container
    // gives 50 px, which is 25 dp at density 2. A zero image size yields Infinity or NaN rather
    // than an exception.
    return with(density) {
        RectDp(
            offsetX = ((startX / imageWidthPx) * containerWidthPx).toDp(),
            offsetY = ((startY / imageHeightPx) * containerHeightPx).toDp(),
            width = ((width / imageWidthPx) * containerWidthPx).toDp(),
            height = ((height / imageHeightPx) * containerHeightPx).toDp()
        )
    }
}
