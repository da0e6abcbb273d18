/*
 * Holds one stored composable lambda that renders OnboardingScreen with empty padding, a bare
 * Modifier and a no-op callback.
 */
package com.evtavio.auth.presentation.onboarding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsOnboardingScreen {
    internal val onboardingScreenLambda: @Composable () -> Unit = {
        OnboardingScreen(PaddingValues(), Modifier, {})
    }
}
