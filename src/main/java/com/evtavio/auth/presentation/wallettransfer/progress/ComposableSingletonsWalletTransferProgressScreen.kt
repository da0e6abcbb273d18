/*
 * Defines two fixed previews of the wallet transfer progress content. Each passes default padding,
 * a hand-built State and an empty callback to WalletTransferProgressScreenContent, so the screen
 * can be viewed without a view model or a live wallet transfer.
 */
package com.evtavio.auth.presentation.wallettransfer.progress

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.components.steps.ProgressStep
import com.evtavio.ui.components.steps.UIProgressStatus
import com.evtavio.ui.designsystem.sizeDefault

internal object ComposableSingletonsWalletTransferProgressScreen {
    /**
     * Shows the finished case: content state with every step completed, the same condition that
     * makes the view model stop listening.
     */
    val showContentPreview: @Composable () -> Unit = {
        WalletTransferProgressScreenContent(
            PaddingValues(sizeDefault),
            WalletTransferProgressViewModel.State(
                screenState = ScreenState.ShowContent,
                progressSteps = listOf(
                    ProgressStep(
                        "Hardware Trust: Your device meets security standards.",
                        UIProgressStatus.COMPLETED,
                    ),
                    ProgressStep(
                        "Software Trust",
                        UIProgressStatus.COMPLETED,
                    ),
                )
            ),
            {}
        )
    }

    /**
     * Pairs a loading screen state with one completed and one failed step, a mix the view model's
     * success check never treats as done.
     */
    val loadingWithFailurePreview: @Composable () -> Unit = {
        WalletTransferProgressScreenContent(
            PaddingValues(sizeDefault),
            WalletTransferProgressViewModel.State(
                screenState = ScreenState.Loading,
                progressSteps = listOf(
                    ProgressStep(
                        "Hardware Trust: Your device meets security standards.",
                        UIProgressStatus.COMPLETED,
                    ),
                    ProgressStep(
                        "Software Trust",
                        UIProgressStatus.FAILED,
                    ),
                )
            ),
            {}
        )
    }
}
