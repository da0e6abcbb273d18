/*
 * Shows a progress fraction as a row of ten small rounded squares, filling the first ones in the
 * primary colour and drawing the rest in the same colour at 30% alpha. The fraction is clamped to
 * the range from 0 to 1 and rounded down to a whole number of squares, so the bar moves in steps
 * of one tenth.
 */
package com.evtavio.ui.components.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.models.BoxShape

@Composable
fun HorizontalSquareProgressBar(
    modifier: Modifier = Modifier,
    progress: Float
) {
    val totalBlocks = 10
    // Truncation rounds down: 0.55 gives 5.5, which becomes 5 squares, and 0.99 gives 9, so only a
    // progress of 1.0 fills all ten. Values below 0 or above 1 are clamped first.
    val filledBlocks = (progress.coerceIn(0f, 1f) * totalBlocks).toInt()
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        repeat(totalBlocks) { index ->
            val color =
                if (index < filledBlocks) Colors.colorScheme.primary
                else Colors.colorScheme.primary.copy(alpha = 0.3f)

            // Padding comes before size, so each square is 16 wide with 4 of space on every side,
            // which leaves a gap of 8 between neighbours.
            Box(
                modifier = Modifier
                    .padding(size4)
                    .clip(BoxShape.Rounded.small)
                    .size(size16)
                    .background(color)
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun SquareProgressBarEmptyPreview() {
    HorizontalSquareProgressBar(progress = 0.0f)
}

@Composable
@Preview(showBackground = true)
private fun SquareProgressBarHalfPreview() {
    // 0.5 fills five of the ten squares.
    HorizontalSquareProgressBar(progress = 0.5f)
}

@Composable
@Preview(showBackground = true)
private fun SquareProgressBarFullPreview() {
    HorizontalSquareProgressBar(progress = 1.0f)
}
