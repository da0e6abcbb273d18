/*
 * Builds three composable lambdas. Each renders AccountReadyScreenContent with default-size
 * padding and a no-op callback, and passes a fixed State: content, loading, or an error carrying a
 * literal message.
 */
package com.evtavio.auth.presentation.registration.accountready

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.designsystem.sizeDefault

object ComposableSingletonsAccountReadyScreen {
    /**
     * Only screenState differs between the three lambdas. The padding and the empty callback are
     * the same in all of them.
     */
    internal val showContentLambda: @Composable () -> Unit = {
        AccountReadyScreenContent(
            PaddingValues(sizeDefault),
            AccountReadyViewModel.State(
                screenState = ScreenState.ShowContent
            ),
            {},
        )
    }

    internal val loadingLambda: @Composable () -> Unit = {
        AccountReadyScreenContent(
            PaddingValues(sizeDefault),
            AccountReadyViewModel.State(
                screenState = ScreenState.Loading
            ),
            {},
        )
    }

    /**
     * The error wraps ErrorType.WithMessage, so the content composable receives an error that
     * carries message text.
     */
    internal val errorLambda: @Composable () -> Unit = {
        AccountReadyScreenContent(
            PaddingValues(sizeDefault),
            AccountReadyViewModel.State(
                screenState = ScreenState.Error(
                    ErrorType.WithMessage(
                        "Error message"
                    )
                )
            ),
            {},
        )
    }
}
