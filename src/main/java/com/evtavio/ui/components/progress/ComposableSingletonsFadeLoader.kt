/*
 * Keeps one composable lambda that draws a FadeLoader at its SuperSmall size, held in an object so
 * every caller reuses the same instance.
 */
package com.evtavio.ui.components.progress

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.ui.designsystem.size16

/**
 * Composable lambdas without captures, created once and reused.
 */
object ComposableSingletonsFadeLoader {
    /**
     * Padding applies on all four sides because only one value is given.
     */
    internal val `lambda$1685223647`: @Composable () -> Unit = {
        FadeLoader(
            Modifier
                .padding(size16),
            size = FadeLoaderSize.SuperSmall,
        )
    }
}
