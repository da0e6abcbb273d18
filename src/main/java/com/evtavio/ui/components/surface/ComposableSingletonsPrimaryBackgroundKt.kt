/*
 * Stores two composable lambdas: an empty block, and one rendering PrimaryBackground around empty
 * content.
 */
package com.evtavio.ui.components.surface

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPrimaryBackgroundKt {
    val primaryBackgroundContent: @Composable () -> Unit = {}

    val primaryBackgroundPreview: @Composable () -> Unit = {
        PrimaryBackground {
        }
    }
}
