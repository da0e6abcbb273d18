/*
 * Holds one fixed composable lambda that renders HintBox with short sample text.
 */
package com.evtavio.ui.components.info

import androidx.compose.runtime.Composable

// Composable lambda singletons hoisted from HintBox.kt
internal object ComposableSingletonsHintBox {
    /**
     * Names only title and description, so any other HintBox parameter falls back to its default.
     */
    internal val `lambda$892232050`: @Composable () -> Unit = {
        HintBox(
            title = "Hint Title",
            description = "This is a tip description",
        )
    }
}
