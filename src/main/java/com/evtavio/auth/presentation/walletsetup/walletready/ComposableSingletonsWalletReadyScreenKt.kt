/*
 * Holds two composable lambdas that render the wallet-ready content at step 4 of 4. They differ
 * only in the isPidCreated flag.
 */
package com.evtavio.auth.presentation.walletsetup.walletready

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.ui.designsystem.sizeDefault

object ComposableSingletonsWalletReadyScreenKt {
  internal val walletReadyServiceConnected =
      @Composable {
        WalletReadyScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state =
                WalletReadyViewModel.State(stepsNumber = 4, currentStep = 4),
            isPidCreated = true,
            goToNextScreen = {},
        )
      }

  /**
   * Same as the connected variant except that isPidCreated is false. goToNextScreen is an empty
   * lambda here, so navigation does nothing.
   */
  internal val walletReadyServiceDisconnected =
      @Composable {
        WalletReadyScreenContent(
            paddingValues = PaddingValues(sizeDefault),
            state =
                WalletReadyViewModel.State(stepsNumber = 4, currentStep = 4),
            isPidCreated = false,
            goToNextScreen = {},
        )
      }
}
