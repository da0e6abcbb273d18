/*
 * Keeps composable lambdas that render LinesBackground with empty content, one passing
 * showLinesBackground true and one false, alongside two empty blocks that draw nothing.
 */
package com.evtavio.ui.components.surface

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLinesBackgroundKt {
    val linesBackgroundEmptyTrueContent: @Composable () -> Unit = {}

    val linesBackgroundTrue: @Composable () -> Unit = {
        LinesBackground(
            showLinesBackground = true
        ) {
        }
    }

    val linesBackgroundEmptyFalseContent: @Composable () -> Unit = {}

    val linesBackgroundFalse: @Composable () -> Unit = {
        LinesBackground(showLinesBackground = false) {
        }
    }
}
