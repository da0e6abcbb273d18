/*
 * Stored SmallButton sample with placeholder text and an empty click handler.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.runtime.Composable

internal val smallButtonContent: @Composable () -> Unit = {
    SmallButton(
        text = "Text",
        onClick = {},
    )
}
