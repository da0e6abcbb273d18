package com.evtavio.auth.presentation.walletsetup.requestidentity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.designsystem.sizeDefault

/**
 * The unnamed 4 and 3 bind by position to State's second and third parameters, so reordering those
 * parameters would silently swap them. statusRequest keeps its default.
 */
internal val requestIdentityContent: @Composable () -> Unit = {
    val padding = PaddingValues(sizeDefault)
    val state = RequestIdentityViewModel.State(
        screenState = ScreenState.ShowContent,
        4,
        3,
    )
    RequestIdentityScreenContent(
        paddingValues = padding,
        state = state,
        onAction = { },
    )
}

/**
 * Same values as above, but statusRequest is pinned to Initial.
 */
internal val requestIdentityInitialContent: @Composable () -> Unit = {
    val padding = PaddingValues(sizeDefault)
    val state = RequestIdentityViewModel.State(
        screenState = ScreenState.ShowContent,
        4,
        3,
        statusRequest = RequestIdentityViewModel.StatusRequest.Initial,
    )
    RequestIdentityScreenContent(
        paddingValues = padding,
        state = state,
        onAction = { },
    )
}

/**
 * InProgress variant. onEvent is a no-op, so nothing ever moves it out of this status.
 */
internal val requestIdentityInProgressContent: @Composable () -> Unit = {
    val padding = PaddingValues(sizeDefault)
    val state = RequestIdentityViewModel.State(
        screenState = ScreenState.ShowContent,
        4,
        3,
        statusRequest = RequestIdentityViewModel.StatusRequest.InProgress,
    )
    RequestIdentityScreenContent(
        paddingValues = padding,
        state = state,
        onAction = { },
    )
}

internal val requestIdentityErrorContent: @Composable () -> Unit = {
    val padding = PaddingValues(sizeDefault)
    val state = RequestIdentityViewModel.State(
        screenState = ScreenState.Error(
            errors = ErrorType.WithMessage("Error message"),
        ),
        4,
        3,
    )
    RequestIdentityScreenContent(
        paddingValues = padding,
        state = state,
        onAction = { },
    )
}
