/*
 * Holds two composable lambdas: an empty block and a PrimaryCard with nothing inside.
 */
package com.evtavio.ui.components.surface

import androidx.compose.runtime.Composable

internal object ComposableSingletonsElevatedPrimaryCardKt {
    val elevatedCardContent: @Composable () -> Unit = {}

    val elevatedCardPreview: @Composable () -> Unit = { PrimaryCard { } }
}
