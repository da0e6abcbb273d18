/*
 * Reports whether the soft keyboard is open by reading the IME bottom inset in the current
 * density.
 */
package com.evtavio.ui.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity

object KeyboardManager {
    @Composable
    fun keyboardAsState(): State<Boolean> {
        val ime = WindowInsets.ime
        val density = LocalDensity.current
        // Any bottom inset above zero counts as open, and the state updates on each recomposition.
        return rememberUpdatedState(ime.getBottom(density) > 0)
    }
}
