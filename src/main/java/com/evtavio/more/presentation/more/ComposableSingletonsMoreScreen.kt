/*
 * Defines three preview lambdas that each render MoreScreenContent with default-size padding, a
 * fixed MoreViewModel.State and no-op callbacks, so the screen can be drawn without a live view
 * model.
 */
package com.evtavio.more.presentation.more

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Passes only the loading screen state, so every other State field keeps its default.
 */
internal val previewLoading: @Composable () -> Unit = {
    val values = PaddingValues(sizeDefault)
    val state = MoreViewModel.State(ScreenState.Loading)
    MoreScreenContent(
        values,
        state,
        {},
        {}
    ) {}
}

/**
 * Preview with no user name while loading.
 */
internal val previewWithFlag: @Composable () -> Unit = {
    val values = PaddingValues(sizeDefault)

    val state = MoreViewModel.State(userName = null, screenState = ScreenState.Loading)

    MoreScreenContent(
        values,
        state,
        {},
        {}
    ) {}
}

/**
 * Sets a user name and leaves the screen state at its default.
 */
internal val previewWithText: @Composable () -> Unit = {
    val values = PaddingValues(sizeDefault)
    val state = MoreViewModel.State(userName = "")
    MoreScreenContent(
        values,
        state,
        {},
        {}
    ) {}
}
