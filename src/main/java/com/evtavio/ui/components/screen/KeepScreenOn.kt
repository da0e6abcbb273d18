/*
 * Keeps the screen on while composed: the flag is added on entry and cleared on disposal.
 */
package com.evtavio.ui.components.screen

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun KeepScreenOn() {
    val context = LocalContext.current
    // A context that is not itself a ComponentActivity gives a null window, so both flag calls do
    // nothing.
    val activity = (context as? ComponentActivity)
    val window = activity?.window
    DisposableEffect(Unit) {
        window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
