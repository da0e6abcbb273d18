/*
 * Holds three ready-made composable lambdas that each render CreatingSecureKeysScreenScreenContent
 * with default padding and a fixed sample state. They differ only in screenState: Loading,
 * ShowContent, or an Error carrying a message.
 */
package com.evtavio.auth.presentation.walletsetup.securekey

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.designsystem.sizeDefault

object ComposableSingletons {
    /**
     * The sample state shows step 2 of 4, with loadingProgress left at its default of 0f. onAction
     * is a no-op, so nothing reaches a ViewModel.
     */
    internal val loadingLambda =
        @Composable {
          CreatingSecureKeysScreenScreenContent(
              paddingValues = PaddingValues(sizeDefault),
              state =
                  CreatingSecureKeysViewModel.State(
                      screenState = ScreenState.Loading,
                      stepsNumber = 4,
                      currentStep = 2,
                  ),
              onAction = {},
          )
        }

    /**
     * Uses the same step values as loadingLambda, so only the screen state differs between the
     * two.
     */
    internal val showContentLambda =
        @Composable {
          CreatingSecureKeysScreenScreenContent(
              paddingValues = PaddingValues(sizeDefault),
              state =
                  CreatingSecureKeysViewModel.State(
                      screenState = ScreenState.ShowContent,
                      stepsNumber = 4,
                      currentStep = 2,
                  ),
              onAction = {},
          )
        }

    /**
     * ErrorType.WithMessage gives the error variant a literal message string.
     */
    internal val errorLambda =
        @Composable {
          CreatingSecureKeysScreenScreenContent(
              paddingValues = PaddingValues(sizeDefault),
              state =
                  CreatingSecureKeysViewModel.State(
                      screenState = ScreenState.Error(ErrorType.WithMessage("Error message")),
                      stepsNumber = 4,
                      currentStep = 2,
                  ),
              onAction = {},
          )
        }
}
