/*
 * Draws a centred horizontal row of circular page dots, where the dot at currentPage takes the
 * selected colour and springs to a larger size. Dots are laid out one after another, with a spacer
 * between neighbours but none after the last.
 */
package com.evtavio.ui.components.document.pid

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evtavio.ui.designsystem.Colors

/**
 * A currentPage outside 0 until pageCount leaves every dot unselected, and a pageCount of zero or
 * less draws nothing because repeat then runs no iterations.
 */
@Composable
fun DotIndicator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    selectedColor: Color = Colors.colorScheme.appOrange,
    unselectedColor: Color = Color.White,
    dotSize: Dp = 8.dp,
    spacing: Dp = 8.dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(pageCount) { index ->
            val color = if (index == currentPage) selectedColor else unselectedColor
            // Each dot keeps its own animation state, so when currentPage changes the old dot
            // shrinks while the new one grows; with the default 8.dp the selected target is 10.dp,
            // and damping 0.5 makes it overshoot before settling.
            val animatedSize by animateDpAsState(
                targetValue = if (index == currentPage) dotSize * 1.25f else dotSize,
                animationSpec = spring(dampingRatio = 0.5f)
            )
            // Clipping comes before the border and background so the fill is drawn only inside the
            // circle.
            Box(
                modifier = Modifier
                    .size(animatedSize)
                    .clip(CircleShape)
                    .border(1.dp, Colors.colorScheme.surfaceSecondary, CircleShape)
                    .background(color)
            )
            // For four pages, spacers follow indices 0, 1 and 2, giving three gaps.
            if (index != pageCount - 1) {
                Spacer(modifier = Modifier.width(spacing))
            }
        }
    }
}
