/*
 * Holds composable lambdas that draw SignInWithBiometricsScreenContent with fixed State values, so
 * the screen can be shown without a view model or navigation. All of them pad every side by
 * sizeDefault and pass empty lambdas for each callback, so the State argument is the only thing
 * that can vary between them.
 */
package com.evtavio.auth.presentation.login.withbiometrics

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Uses State() with every constructor default, so what appears is whatever those defaults select.
 */
internal val previewDefault: @Composable () -> Unit = {
    val padings = PaddingValues(sizeDefault)
    val state = LogInWithBiometricsViewModel.State()
    SignInWithBiometricsScreenContent(
        paddingValues = padings,
        state = state,
        onAction = {},
        goBack = {},
        tryAgain = {},
        goToNextScreen = {},
        goToSignInWithPassphrase = {}
    )
}

/**
 * Only screenState is set, to ScreenState.Loading; all other State fields keep their defaults.
 */
internal val previewLoading: @Composable () -> Unit = {
    val padings = PaddingValues(sizeDefault)
    val state = LogInWithBiometricsViewModel.State(screenState = ScreenState.Loading)
    SignInWithBiometricsScreenContent(
        paddingValues = padings,
        state = state,
        onAction = {},
        goBack = {},
        tryAgain = {},
        goToNextScreen = {},
        goToSignInWithPassphrase = {}
    )
}

internal val previewFlagged: @Composable () -> Unit = {
    val padings = PaddingValues(sizeDefault)
    val state = LogInWithBiometricsViewModel.State()
    SignInWithBiometricsScreenContent(
        paddingValues = padings,
        state = state,
        onAction = {},
        goBack = {},
        tryAgain = {},
        goToNextScreen = {},
        goToSignInWithPassphrase = {}
    )
}

/**
 * Only availableAttempts is set, to 3, so the content receives a nonzero attempt count while the
 * rest of State stays at its defaults.
 */
internal val previewAttempts: @Composable () -> Unit = {
    val padings = PaddingValues(sizeDefault)
    val state = LogInWithBiometricsViewModel.State(availableAttempts = 3)
    SignInWithBiometricsScreenContent(
        paddingValues = padings,
        state = state,
        onAction = {},
        goBack = {},
        tryAgain = {},
        goToNextScreen = {},
        goToSignInWithPassphrase = {}
    )
}
