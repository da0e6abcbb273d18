package com.evtavio.auth.presentation.signin

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Uses the initial State() values, and every callback is a no-op, so interacting with the preview
 * does nothing.
 */
@DevicePreviews
@Composable
private fun SignInScreenDefaultPreview() {
    val paddingValues = PaddingValues(sizeDefault)
    val state = SignInViewModel.State()
    val focusRequesters = SignInFocusRequesters()
    // The bare {} sits among named arguments, so it must stay in the fourth parameter position of
    // SignInScreenContent.
    SignInScreenContent(
        paddingValues = paddingValues,
        state = state,
        focusRequesters = focusRequesters,
        {},
        onAction = {},
    )
}

@DevicePreviews
@Composable
private fun SignInScreenLoadingPreview() {
    val paddingValues = PaddingValues(sizeDefault)
    val state = SignInViewModel.State(screenState = ScreenState.Loading)
    val focusRequesters = SignInFocusRequesters()
    SignInScreenContent(
        paddingValues = paddingValues,
        state = state,
        focusRequesters = focusRequesters,
        {},
        onAction = {},
    )
}

@DevicePreviews
@Composable
private fun SignInScreenErrorPreview() {
    val paddingValues = PaddingValues(sizeDefault)
    // The message is sample text that only shows how the error state renders.
    val state = SignInViewModel.State(
        screenState = ScreenState.Error(errorType = ErrorType.WithMessage("Error message")),
    )
    val focusRequesters = SignInFocusRequesters()
    SignInScreenContent(
        paddingValues = paddingValues,
        state = state,
        focusRequesters = focusRequesters,
        {},
        onAction = {},
    )
}
