/*
 * Two Compose hooks for watching user activity: a composable that passes each new navigation
 * destination's route to a callback while it stays in composition, and a modifier that reports
 * each finished press gesture.
 */
package com.evtavio.ui.utils

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.navigation.NavController

@Composable
fun ListenToNavigationEvents(
    navController: NavController,
    onDestinationChanged: (String) -> Unit
) {
    // Keyed on navController, so a new controller removes the old listener and registers a fresh
    // one, and onDispose ensures no callback outlives the composable.
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            onDestinationChanged(destination.route.orEmpty())
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }
}

fun Modifier.onUserActivity(onActivity: () -> Unit): Modifier = this.pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            awaitFirstDown()
            // Wait until every pointer has been released
            do {
                val event = awaitPointerEvent()
            } while (event.changes.any { it.pressed })
            // Runs once per gesture, after the last pointer lifts, so a multi-finger press counts
            // as one activity.
            onActivity()
        }
    }
}
