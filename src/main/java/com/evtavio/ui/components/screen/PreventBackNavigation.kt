/*
 * Swallows back presses while composed, using an empty, always-enabled handler.
 */
package com.evtavio.ui.components.screen

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun PreventBackNavigation() {
    BackHandler(enabled = true) {
        // Do nothing
    }
}
