/*
 * Holds the signature pad's drawing state as Compose observable values, so each change recomposes
 * whatever reads it. clear() resets all of them together.
 */
package com.evtavio.ui.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

class SignatureWindowState {
    var isSigned by mutableStateOf(false)
    var saveBitmap by mutableStateOf(false)
    var currentPosition by mutableStateOf(Offset.Unspecified)
    var path by mutableStateOf(Path())
    var drawInfoImage by mutableStateOf(true)
    /**
     * Assigns a fresh Path rather than resetting the old one in place, so the state registers a
     * new value and triggers a redraw.
     */
    fun clear() {
        path = Path()
        isSigned = false
        saveBitmap = false
        currentPosition = Offset.Unspecified
        drawInfoImage = true
    }
}
