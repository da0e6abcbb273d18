package com.evtavio.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Runs [onEvent] each time the host lifecycle passes [event] while this is in the composition. */
@Composable
private fun HandleLifecycleEvent(event: Lifecycle.Event, onEvent: () -> Unit) {
    val owner = LocalLifecycleOwner.current
    val current by rememberUpdatedState(onEvent)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, e -> if (e == event) current() }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** Runs [onStart] each time the screen's lifecycle starts (first show and each return to the foreground). */
@Composable
fun HandleOnStart(onStart: () -> Unit) = HandleLifecycleEvent(Lifecycle.Event.ON_START, onStart)

/** Runs [onStop] each time the screen's lifecycle stops. */
@Composable
fun HandleOnStop(onStop: () -> Unit) = HandleLifecycleEvent(Lifecycle.Event.ON_STOP, onStop)
