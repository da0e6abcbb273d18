/*
 * Shows the wallet setup step and starts the setup once, either from the button or automatically
 * one second after the screen appears. The public screen collects the view model's state, blocks
 * back navigation and passes the state and the view model's perform callback down to a stateless
 * content composable. A saveable flag guards both start paths, so StartSetup is sent at most once
 * while that saved state lives.
 */
package com.evtavio.auth.presentation.walletsetup.setup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.auth.presentation.walletsetup.setup.SetupWalletViewModel.Action
import com.evtavio.auth.presentation.walletsetup.setup.SetupWalletViewModel.State
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FlowProgressBar
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.getSize20
import com.evtavio.ui.designsystem.getSize24
import com.evtavio.ui.designsystem.getSize32
import com.evtavio.ui.designsystem.getSize64
import com.evtavio.ui.designsystem.getSizeDefault
import com.evtavio.ui.utils.padding
import kotlinx.coroutines.delay

@Composable
fun SetUpWalletScreen(
    paddingValues: PaddingValues,
    goToNextScreen: () -> Unit,
    viewModel: SetupWalletViewModel,
) {
    // Collection follows the lifecycle, so state changes are not collected while the screen is in
    // the background.
    val state = viewModel.state.collectAsStateWithLifecycle()
    PreventBackNavigation()
    // Only the State value and an Action callback reach the content, which keeps it previewable
    // without a view model.
    SetUpWalletScreenContent(
        values = paddingValues,
        state = state.value,
        onAction = viewModel::perform,
    )
}

@Composable
private fun SetUpWalletScreenContent(
    values: PaddingValues,
    state: State,
    onAction: (Action) -> Unit,
) {
    // Starts the setup automatically after a short delay
    var setupStarted by rememberSaveable { mutableStateOf(false) }
    // The Unit key runs this once per entry into composition. Leaving within the second cancels
    // the delay, so nothing is sent. After recreation the flag is restored as true, so the rerun
    // effect does not send StartSetup again.
    LaunchedEffect(Unit) {
        delay(1_000)
        // Checked after the delay because a button tap during that second may already have set the
        // flag.
        if (!setupStarted) {
            setupStarted = true
            onAction(Action.StartSetup)
        }
    }
    PrimaryBackground {
        LogoTopBar(
            Modifier.padding(
                top = values.calculateTopPadding() + getSize32(),
                horizontal = getSize20(),
            ),
            false,
        )
        // The step values come straight from State; the preview shows step 1 of 4.
        FlowProgressBar(
            currentStep = state.currentStep,
            stepsNumber = state.stepsNumber,
            modifier = Modifier.padding(
                top = getSize24(),
                bottom = getSize20(),
                horizontal = getSize64(),
            ),
        )
        // Adds the bottom inset from the caller's padding to the card spacing, as the top bar does
        // with the top inset.
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = getSize20(),
                bottom = values.calculateBottomPadding() + getSize20(),
            ),
        ) {
            InfoBox(
                modifier = Modifier.padding(getSize24()),
                title = stringResource(R.string.ks3UI_setup_wallet_title),
                description = stringResource(R.string.ks3UI_setup_wallet_description),
                image = ImageVector.vectorResource(R.drawable.ic_wallet_secure),
            )
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getSize24()),
                text = stringResource(R.string.ks3UI_buttons_start_setup),
                onClick = {
                    if (!setupStarted) {
                        // Shares the guard with the automatic start, so repeated taps or a tap
                        // after the timer send nothing.
                        setupStarted = true
                        onAction(Action.StartSetup)
                    }
                },
            )
            HintBox(
                modifier = Modifier.padding(getSize24()),
                title = stringResource(R.string.ks3UI_tip),
                description = stringResource(R.string.ks3UI_setup_wallet_tip_description),
            )
        }
    }
}

@Preview
@Composable
private fun SetUpWalletScreenContentPreview() {
    PreviewTheme {
        // Uses fixed state and a no-op callback, so the automatic start after one second has no
        // effect here.
        SetUpWalletScreenContent(
            values = PaddingValues(getSizeDefault()),
            state = State(stepsNumber = 4, currentStep = 1),
            onAction = { }
        )
    }
}
