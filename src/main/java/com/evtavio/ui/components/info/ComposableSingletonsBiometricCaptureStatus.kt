package com.evtavio.ui.components.info

import androidx.compose.runtime.Composable

// Composable lambda singletons hoisted from BiometricCaptureStatus.kt
internal object ComposableSingletonsBiometricCaptureStatus {
    /**
     * Passes only title; every other parameter keeps its default value.
     */
    internal val `lambda$-295404029`: @Composable () -> Unit = {
        BiometricCaptureStatus(
            title = "No face detected",
        )
    }
}
