/*
 * Draws an indeterminate loading spinner of eight circles on a ring, each growing and fading as
 * one looping 0 to 1 fraction sweeps past it. FadeLoader gets that fraction from the
 * InfiniteTransition.fraction extension and turns it into a diameter and alpha for each ball. It
 * passes a draw lambda to ProgressIndicator, whose Canvas positions the circles through
 * drawIndeterminateBallSpinFadeLoaderIndicator. getShiftedFraction offsets each ball within the
 * cycle and folds the result into a rise-and-fall wave.
 */
package com.evtavio.ui.components.progress

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.lerp

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun FadeLoader(
    modifier: Modifier = Modifier,
    color: Color = Colors.colorScheme.onSurface,
    animationDuration: Int = DefaultAnimationDuration,
    size: FadeLoaderSize = FadeLoaderSize.Default,
    maxAlpha: Float = DefaultMaxAlpha,
    minAlpha: Float = DefaultMinAlpha,
    isClockwise: Boolean = false
) {
    // The State is remembered as a key, so the draw lambda is built once and reads fraction.value
    // at draw time, redrawing each frame without recomposing.
    val fraction = rememberInfiniteTransition().fraction(
        durationMillis = animationDuration
    )
    val loaderSize = size.loaderSize


    ProgressIndicator(
        modifier = modifier,
        size = loaderSize, onDraw = remember(isClockwise, size, maxAlpha, minAlpha, color, fraction) {
            {
                // Inside this lambda, size is still the FadeLoaderSize parameter, because a
                // parameter takes precedence over DrawScope.size.
                val ballToBallInterval = 0.10f
                val balls = 8

                val ballDiameter = mutableListOf<Float>()
                val ballAlphas = mutableListOf<Float>()
                for (i in 0 until balls) {
                    // Each ball trails the previous one by 0.1 of the cycle, so the offsets span 0
                    // to 0.7, and isClockwise reverses the sweep. Example: at fraction 0.3, ball 2
                    // gets 0.5, which folds to 1.0, so that ball is at full size.
                    val shift = getShiftedFraction(
                        fraction = if (isClockwise) 1 - fraction.value else fraction.value,
                        shift = ballToBallInterval * i
                    )

                    // This resolves to Compose's Dp lerp, while the alpha line uses the Float lerp
                    // below. A wave value of 1 gives maxBallDiameter together with minAlpha, so
                    // the largest ball is also the faintest.
                    val diameter =
                        lerp(start = size.minBallDiameter, stop = size.maxBallDiameter, fraction = shift).toPx()
                    ballDiameter.add(diameter)
                    ballAlphas.add(
                        lerp(start = maxAlpha, stop = minAlpha, fraction = shift)
                    )
                }
                drawIndeterminateBallSpinFadeLoaderIndicator(
                    maxDiameter = size.maxBallDiameter.toPx(),
                    diameter = ballDiameter,
                    alpha = ballAlphas,
                    color = color
                )
            }
        }
    )

}

/**
 * Both lists must hold at least eight entries in ball order, and here size means the canvas size.
 */
private fun DrawScope.drawIndeterminateBallSpinFadeLoaderIndicator(
    maxDiameter: Float,
    diameter: List<Float>,
    alpha: List<Float>,
    color: Color
) {
    for (i in 0 until 8) {
        val radius = diameter[i]
        val scale = 2f
        // Balls sit every 45 degrees, starting at the right. Insetting by maxDiameter and halving
        // keeps even the largest ball inside the canvas, and scale also turns each diameter into a
        // radius.
        val dx = (size.width - maxDiameter) * cos(i * (PI / 4).toFloat()) / scale
        val dy = (size.height - maxDiameter) * sin(i * (PI / 4).toFloat()) / scale
        drawCircle(
            color = color,
            radius = radius / scale,
            center = center + Offset(dx, dy),
            alpha = alpha[i]
        )
    }
}

@Composable
fun ProgressIndicator(
    modifier: Modifier,
    size: Dp,
    onDraw: DrawScope.() -> Unit
) {
    // progressSemantics with no value marks the indicator as indeterminate for accessibility.
    Canvas(
        modifier = modifier
            .progressSemantics()
            .size(size)
            .focusable(),
        onDraw = onDraw
    )
}

@Composable
fun InfiniteTransition.fraction(
    durationMillis: Int,
    delayMillis: Int = 0,
    easing: Easing = LinearEasing
): State<Float> {
    // One cycle lasts durationMillis plus delayMillis, holding 0 through the first half of the
    // delay and 1 through the rest. Example: 1000 and 200 give 0 at 100 ms, 1 at 1100 ms, and 1
    // until 1200 ms; delayMillis / 2 is integer division.
    val keyframesSpec = remember(durationMillis, delayMillis, easing) {
        keyframes<Float> {
            this.durationMillis = durationMillis + delayMillis
            val delayTime = delayMillis / 2
            0.0f at delayTime with easing
            1.0f at (durationMillis + delayTime)
            1.0f at (durationMillis + delayMillis)
        }
    }

    return animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = keyframesSpec)
    )
}

/**
 * Of the previews, only this one wraps the loader in PreviewTheme.
 */
@Composable
private fun FadeLoaderSuperSmallPreview(){
    PreviewTheme {
        FadeLoader(
            modifier = Modifier.padding(size16),
            size = FadeLoaderSize.SuperSmall,
        )
    }
}

@Composable
private fun FadeLoaderSmallPreview() {
    FadeLoader(
        modifier = Modifier.padding(size16),
        size = FadeLoaderSize.Small,
    )
}

@Composable
private fun FadeLoaderDefaultPreview() {
    FadeLoader(
        modifier = Modifier.padding(size16),
    )
}

@Composable
private fun FadeLoaderLargePreview() {
    FadeLoader(
        modifier = Modifier.padding(size16),
        size = FadeLoaderSize.Large,
    )
}

private const val DefaultAnimationDuration = 1000
private const val DefaultMaxAlpha = 1.0f

/**
 * Unclamped linear interpolation. Example: going from 1.0 to 0.4 at a fraction of 0.5 gives 0.7.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start + (stop - start) * fraction
}

private const val DefaultMinAlpha = 0.4f

/**
 * Wraps fraction plus shift into the range 0 to 1, then folds it into a triangle wave that is 0 at
 * 0, peaks at 1 at 0.5, and falls back toward 0. Example: 0.9 plus 0.3 wraps to 0.2 and returns
 * 0.4.
 */
fun getShiftedFraction(fraction: Float, shift: Float): Float {
    val newFraction = (fraction + shift) % 1.0f
    return 2 * (if (newFraction > 0.5) (1 - newFraction) else newFraction)
}
