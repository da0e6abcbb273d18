/*
 * Shows the wallet-transfer start screen: a logo bar over a card holding an info box and a
 * continue button, with back navigation blocked. The public entry passes the view model's perform
 * as the action handler to the private content, which the preview renders with a do-nothing
 * handler instead. The content sends Continue at most once per stay in composition, on a tap or
 * one second after it first appears, whichever comes first, guarded by a remembered flag.
 */
package com.evtavio.auth.presentation.wallettransfer.start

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
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.utils.padding
import kotlinx.coroutines.delay

@Composable
fun WalletTransferStartScreen(
    paddingValues: PaddingValues,
    viewModel: WalletTransferViewModel
) {
    PreventBackNavigation()
    WalletTransferScreenScreenContent(
        values = paddingValues,
        onAction = viewModel::perform
    )
}

@Composable
private fun WalletTransferScreenScreenContent(
    values: PaddingValues,
    onAction: (WalletTransferViewModel.Action) -> Unit
) {
    PrimaryBackground {
        // The caller's top inset is added to size32 so the logo sits below the space the caller
        // reserves; the card does the same with the bottom inset.
        LogoTopBar(
            modifier = Modifier.padding(horizontal = size20, top = values.calculateTopPadding() + size32),
            showBackButton = false
        )

        PrimaryCard(modifier = Modifier.padding(horizontal = size20, top = size24, bottom = values.calculateBottomPadding() + size20)) {
            InfoBox(
                modifier = Modifier.padding(size24),
                title = stringResource(id = R.string.ks3UI_wallet_transfer_start_title),
                description = stringResource(id = R.string.ks3UI_wallet_transfer_start_description),
                image = ImageVector.vectorResource(id = R.drawable.ic_phone_question)
            )

            // Continue automatically after one second
            // The timer and the button each go on only if the other has not.
            val continued = remember { mutableStateOf(false) }
            // The flag is set before Continue is sent, so whichever of the timer and the button
            // runs second finds it true and does nothing.
            val continueOnce = {
                if (!continued.value) {
                    continued.value = true
                    onAction(WalletTransferViewModel.Action.Continue)
                }
            }
            // Keyed on Unit, the effect starts once when the content enters composition, and it is
            // cancelled if the content leaves before the 1000 ms delay ends, so no Continue is
            // sent then.
            LaunchedEffect(Unit) {
                delay(1000)
                continueOnce()
            }
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size24, bottom = size24),
                text = stringResource(id = R.string.ks3UI_buttons_continue),
                onClick = continueOnce
            )
        }

    }
}


/**
 * With a no-op handler, the one-second timer and the button do nothing in the preview.
 */
@Composable
private fun SetUpWalletScreenContentPreview() {
    PreviewTheme {
        WalletTransferScreenScreenContent(
            values = PaddingValues(sizeDefault),
            onAction = {}
        )
    }
}
