package com.evtavio.auth.presentation.walletsetup.walletready

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.utils.padding
import kotlinx.coroutines.delay

/**
 * Stateful entry point: collects the view model state, fetches on entry and clears the view model
 * state before handing off navigation.
 */
@Composable
fun WalletReadyScreen(
    paddingValues: PaddingValues,
    viewModel: WalletReadyViewModel,
    isPidCreated: Boolean,
    goToNextScreen: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    PreventBackNavigation()

    // Keyed on Unit, so Fetch runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.perform(WalletReadyViewModel.Action.Fetch)
    }

    // Clear runs before the caller's callback, so both the button and the timer reset the view
    // model before leaving.
    WalletReadyScreenContent(
        paddingValues = paddingValues,
        state = state,
        isPidCreated = isPidCreated,
        goToNextScreen = {
            viewModel.perform(WalletReadyViewModel.Action.Clear)
            goToNextScreen()
        },
    )
}

@Composable
fun WalletReadyScreenContent(
    paddingValues: PaddingValues,
    state: WalletReadyViewModel.State,
    isPidCreated: Boolean,
    goToNextScreen: () -> Unit,
) = PrimaryBackground {
    // Top inset from the scaffold plus a fixed gap, so the logo clears the status bar.
    LogoTopBar(
        modifier = Modifier.padding(
            horizontal = size20,
            top = paddingValues.calculateTopPadding() + size32,
        ),
        false,
    )

    // Bottom inset is added so the card stays above the navigation bar.
    PrimaryCard(
        modifier = Modifier.padding(
            horizontal = size20,
            top = size24,
            bottom = paddingValues.calculateBottomPadding() + size20,
        )
    ) {
        // Keyed on Unit, so the timer starts once; if the card leaves composition before the delay
        // ends, the coroutine is cancelled and never navigates.
        LaunchedEffect(Unit) {
            // Move on automatically after one second
            delay(1000L)
            goToNextScreen()
        }
        InfoBox(
            modifier = Modifier.padding(size24),
            iconResId = ImageVector.vectorResource(id = R.drawable.ic_check),
            title = stringResource(R.string.ks3UI_wallet_ready_title),
            description = stringResource(
                if (isPidCreated) {
                    R.string.ks3UI_wallet_ready_description_with_pid
                } else {
                    R.string.ks3UI_wallet_ready_description_no_pid
                }
            )
        )
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = size24),
            text = stringResource(R.string.ks3UI_buttons_go_to_wallet),
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = { goToNextScreen() },
        )
        HintBox(
            modifier = Modifier.padding(size24),
            title = stringResource(R.string.ks3UI_tip),
            description = stringResource(R.string.ks3UI_wallet_ready_tip_description),
        )
    }
}

/**
 * Two previews cover both branches of the description.
 */
@Preview
@Composable
private fun WalletReadyWithPidScreenContentPreview() = PreviewTheme {
    WalletReadyScreenContent(
        paddingValues = PaddingValues(),
        state = WalletReadyViewModel.State(),
        isPidCreated = true,
        goToNextScreen = {},
    )
}

@Preview
@Composable
private fun WalletReadyNoPidScreenContentPreview() = PreviewTheme {
    WalletReadyScreenContent(
        paddingValues = PaddingValues(),
        state = WalletReadyViewModel.State(),
        isPidCreated = false,
        goToNextScreen = {},
    )
}
