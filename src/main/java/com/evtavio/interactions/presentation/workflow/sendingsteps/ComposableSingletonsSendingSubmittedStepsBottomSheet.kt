/*
 * Stores two composable lambdas that render Content with fixed states, one for loading and one for
 * an error, each passing an empty trailing lambda.
 */
package com.evtavio.interactions.presentation.workflow.sendingsteps

import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState

@Suppress("ktlint:standard:property-naming", "ktlint:standard:max-line-length")
internal val loadingStateContent: @Composable () -> Unit = {
    val state = SendingSubmittedStepsViewModel.State(screenState = ScreenState.Loading)
    Content(state = state) {}
}

/**
 * The error case wraps a fixed message in ErrorType.WithMessage, so Content gets ScreenState.Error
 * instead of the default ShowContent.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:max-line-length")
internal val errorStateContent: @Composable () -> Unit = {
    val state = SendingSubmittedStepsViewModel.State(
        screenState = ScreenState.Error(ErrorType.WithMessage("Error message")),
    )
    Content(state = state) {}
}
