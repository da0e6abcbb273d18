package com.evtavio.auth.presentation.welcome

import androidx.compose.runtime.Composable

// Welcome screen content with no-op click handlers.
internal val welcomeScreenContentLambda: @Composable () -> Unit = {
    WelcomeScreenContent(
        goToCreateAccount = {},
        goToSignIn = {}
    )
}
