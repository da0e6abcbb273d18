package com.evtavio.ui.components.screen

import android.app.Activity
import com.evtavio.ui.utils.findActivity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.evtavio.common.utils.Logger

/**
 * Extension function for Activity to disable screenshots
 */
fun Activity.disableScreenshots() {
    window.addFlags(FLAG_SECURE)
}

/**
 * Extension function for Activity to enable screenshots
 */
fun Activity.enableScreenshots() {
    window.clearFlags(FLAG_SECURE)
}

@Composable
fun DisableScreenshots(
    isDebugMode: Boolean,
    reEnable: Boolean = true // Whether screenshots should be re-enabled after use
) {
    // In debug mode no effect enters composition, so screenshots stay allowed; switching this on
    // later disposes the effect.
    if (isDebugMode) return
    val context = LocalContext.current

    // log context and activity for debugging
    LaunchedEffect(Unit) {
        val activity = context.findActivity()
        Logger.d("DisableScreenshots", "Context: $context")
        Logger.d("DisableScreenshots", "Activity: $activity")
        Logger.d("DisableScreenshots", "Activity window: ${activity?.window}")
    }

    // set FLAG_SECURE when the composition enters the tree
    DisposableEffect(Unit) {
        // The activity is looked up once and reused by onDispose, so the flag is cleared on the
        // same window.
        val activity = context.findActivity()

        Logger.d("DisableScreenshots", "DisposableEffect - Activity: $activity")
        activity?.disableScreenshots()

        // verify by checking window flags
        val flagsSet = activity?.window?.attributes?.flags?.let { flags ->
            (flags and FLAG_SECURE) == 0
        }?.not() ?: true

        Logger.d("DisableScreenshots", "FLAG_SECURE set: $flagsSet")

        // remove it when the composition leaves the tree
        onDispose {
            Logger.d("DisableScreenshots", "onDispose called")
            // With reEnable false, FLAG_SECURE stays on the window after this leaves composition.
            if (reEnable) activity?.enableScreenshots()
        }
    }
}
