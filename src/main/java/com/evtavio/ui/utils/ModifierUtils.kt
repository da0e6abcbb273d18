package com.evtavio.ui.utils

import android.os.SystemClock
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding as layoutPadding

/** Applies [block] to this modifier only when [condition] holds. */
inline fun Modifier.applyIf(condition: Boolean, transform: Modifier.() -> Modifier): Modifier =
    if (condition) this.transform() else this

/**
 * Padding with every side optional: a side given by name wins over [horizontal]/[vertical], which win over [all].
 * Callers also pass them by position (all, horizontal, vertical, top, bottom), with null for an unused one.
 */
fun Modifier.padding(
    all: Dp? = null,
    horizontal: Dp? = all,
    vertical: Dp? = all,
    top: Dp? = vertical,
    bottom: Dp? = vertical,
    start: Dp? = horizontal,
    end: Dp? = horizontal,
): Modifier = layoutPadding(
    start = start ?: horizontal ?: all ?: 0.dp,
    top = top ?: vertical ?: all ?: 0.dp,
    end = end ?: horizontal ?: all ?: 0.dp,
    bottom = bottom ?: vertical ?: all ?: 0.dp,
)

/** Wraps [onClick] so that taps closer together than [debounceMillis] run it only once. */
fun onDebounceClick(debounceMillis: Long = 500L, onClick: () -> Unit): () -> Unit {
    var lastClick: Long? = null
    return {
        val now = SystemClock.elapsedRealtime()
        val last = lastClick
        if (last == null || now - last >= debounceMillis) {
            lastClick = now
            onClick()
        }
    }
}

/** Shrinks the element a little while it is pressed. */
fun Modifier.bounceClick(pressedScale: Float = 0.95f): Modifier = composed {
    var pressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (pressed) pressedScale else 1f, label = "bounceClick")
    this
        .graphicsLayer { scaleX = scale; scaleY = scale }
        .pointerInput(Unit) {
            awaitEachGesture {
                awaitFirstDown(requireUnconsumed = false)
                pressed = true
                waitForUpOrCancellation()
                pressed = false
            }
        }
}

/** Lays out a child that is rotated by 90°: width and height swap so it takes the room it shows in. */
fun Modifier.verticalPlacement(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(
        constraints.copy(
            minWidth = constraints.minHeight, maxWidth = constraints.maxHeight,
            minHeight = constraints.minWidth, maxHeight = constraints.maxWidth,
        )
    )
    layout(placeable.height, placeable.width) {
        placeable.place(
            x = -(placeable.width / 2 - placeable.height / 2),
            y = -(placeable.height / 2 - placeable.width / 2),
        )
    }
}

/** Draws a thin scroll thumb at the end edge of a lazy list while it scrolls. */
fun Modifier.simpleVerticalScrollbar(
    state: LazyListState,
    width: Dp = 4.dp,
    color: Color = Color.Gray,
): Modifier = drawWithContent {
    drawContent()
    val visible = state.layoutInfo.visibleItemsInfo
    val total = state.layoutInfo.totalItemsCount
    if (visible.isNotEmpty() && total > visible.size) {
        val itemHeight = size.height / visible.size
        val thumbHeight = itemHeight * visible.size * visible.size / total
        val thumbTop = state.firstVisibleItemIndex * itemHeight * visible.size / total
        drawRect(
            color = color.copy(alpha = if (state.isScrollInProgress) 0.6f else 0.3f),
            topLeft = Offset(size.width - width.toPx(), thumbTop),
            size = Size(width.toPx(), thumbHeight),
        )
    }
}
