/*
 * Holds an empty composable block and a lambda rendering PrimaryCard with no content.
 */
package com.evtavio.ui.components.surface

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPrimaryPidCardKt {
    val pidCardContent: @Composable () -> Unit = {}

    val pidCardPreview: @Composable () -> Unit = { PrimaryCard { } }
}
