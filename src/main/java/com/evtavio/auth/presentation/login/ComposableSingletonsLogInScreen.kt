/*
 * Four private composables each render SignInScreenContent with sizeDefault padding, a fixed
 * LogInViewModel.State and four empty callbacks, so the screen content can be drawn from a set
 * state alone.
 */
package com.evtavio.auth.presentation.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.designsystem.sizeDefault

@Composable
private fun SignInScreenPreview1() {
    // Empty lambdas fill all four callback slots, so any interaction in this rendering does
    // nothing.
    SignInScreenContent(
        PaddingValues(sizeDefault),
        LogInViewModel.State(screenState = ScreenState.Loading),
        { },
        { },
        { },
        { },
    )
}

@Composable
private fun SignInScreenPreview2() {
    // Passes the default State, unlike the other three functions, which all set screenState to
    // Loading.
    SignInScreenContent(
        PaddingValues(sizeDefault),
        LogInViewModel.State(),
        { },
        { },
        { },
        { },
    )
}

@Composable
private fun SignInScreenPreview3() {
    SignInScreenContent(
        PaddingValues(sizeDefault),
        LogInViewModel.State(screenState = ScreenState.Loading),
        { },
        { },
        { },
        { },
    )
}

@Composable
private fun SignInScreenPreview4() {
    SignInScreenContent(
        PaddingValues(sizeDefault),
        LogInViewModel.State(screenState = ScreenState.Loading),
        { },
        { },
        { },
        { },
    )
}
