/*
 * Holds a rectangle's offset and size in Dp for drawing overlays.
 */
package com.evtavio.ui.utils

import androidx.compose.ui.unit.Dp

data class RectDp(
    val offsetX: Dp,
    val offsetY: Dp,
    val width: Dp,
    val height: Dp
)
