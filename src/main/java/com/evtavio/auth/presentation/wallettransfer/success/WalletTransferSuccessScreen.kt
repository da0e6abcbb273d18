/*
 * Shows the confirmation screen that ends a wallet transfer and moves the user on exactly once.
 * The outer composable blocks back navigation and wraps the caller's navigation callback so that
 * the view model first receives MarkUserAsLoggedIn. The content composable draws an info card and
 * a button. A one-second timer and the button share a single flag, so whichever fires first
 * triggers that wrapped callback.
 */
package com.evtavio.auth.presentation.wallettransfer.success

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.padding
import kotlinx.coroutines.delay

@Composable
internal fun WalletTransferSuccessScreen(
    paddingValues: PaddingValues,
    viewModel: WalletTransferSuccessViewModel,
    goToNextScreen: () -> Unit
) {

    PreventBackNavigation()

    // Keyed on viewModel and goToNextScreen, so the lambda is rebuilt only when one of them
    // changes. The user is marked as logged in before navigation starts, which keeps that order
    // fixed.
    val onNavigateToWallet = remember(viewModel, goToNextScreen) {
        {
            viewModel.perform(WalletTransferSuccessViewModel.Action.MarkUserAsLoggedIn)
            goToNextScreen.invoke()
        }
    }

    WalletTransferSuccessScreenContent(
        paddingValues = paddingValues,
        goToNextScreen = onNavigateToWallet
    )
}

@Composable
internal fun WalletTransferSuccessScreenContent(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit
) {
    PrimaryBackground {
        // The top bar's top padding is the caller's top padding plus size32, and the card below
        // adds the caller's bottom padding.
        LogoTopBar(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding() + size32, horizontal = size20),
            false
        )
        PrimaryCard(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    bottom = paddingValues.calculateBottomPadding() + size20,
                    top = size24
                ),
        ) {
            InfoBox(
                modifier = Modifier.padding(size24),
                title = stringResource(R.string.ks3UI_wallet_transfer_success_title),
                description = stringResource(R.string.ks3UI_wallet_transfer_success_description),
                image = ImageVector.vectorResource(R.drawable.ic_check)
            )

            // Continue automatically after a short pause.
            // The timer and the button each go on only if the other has not.
            val continued = remember { mutableStateOf(false) }
            // If the user taps at 0.4 s, the flag becomes true and the timer's call at 1 s does
            // nothing; without a tap, the timer navigates and later taps are ignored.
            val goOnOnce = {
                if (!continued.value) {
                    continued.value = true
                    goToNextScreen.invoke()
                }
            }
            // Because the key is Unit, the timer starts once when the card enters composition and
            // is cancelled if it leaves before 1000 ms.
            LaunchedEffect(Unit) {
                delay(1000)
                goOnOnce()
            }

            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size24, bottom = size24),
                text = stringResource(R.string.ks3UI_buttons_go_to_wallet),
                onClick = goOnOnce,
            )
        }
    }
}

@Preview
@Composable
private fun WalletTransferSuccessScreenContentPreview() {
    PreviewTheme {
        // Uses empty padding and a no-op callback, so the timer fires in the preview without
        // navigating.
        WalletTransferSuccessScreenContent(
            paddingValues = PaddingValues(),
            goToNextScreen = {}
        )
    }
}
