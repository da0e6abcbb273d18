/*
 * Composable that makes the window draw edge to edge. The status bar icons are always set for a
 * dark background, and the navigation bar gets a light appearance only when isShowingHome is true.
 */
package com.evtavio.ui.utils

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun ApplyCorrectStatusNavBarColor(
    window: Window,
    isShowingHome: Boolean = false,
    isDarkModeEnabled: Boolean = false
) {
    // TODO: Apply Dark mode. Right now we support on theme
    if (!window.decorView.isInEditMode) {
        // The flag is skipped when the view is in edit mode, as in a layout preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // LocalView makes this callable only from a composable.
    val view = LocalView.current

    val insetsController = WindowCompat.getInsetsController(window, view)
    insetsController.isAppearanceLightStatusBars = false
    insetsController.isAppearanceLightNavigationBars = isShowingHome
}
