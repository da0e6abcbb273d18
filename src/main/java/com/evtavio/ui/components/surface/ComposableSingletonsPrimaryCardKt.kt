/*
 * Keeps an empty composable block and one rendering PrimaryCard without content.
 */
package com.evtavio.ui.components.surface

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPrimaryCardKt {
    val primaryCardContent: @Composable () -> Unit = {}

    val primaryCardPreview: @Composable () -> Unit = { PrimaryCard { } }
}
