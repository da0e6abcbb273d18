/*
 * Draws the wallet-setup device security check step and drives it from a view model. The outer
 * screen collects the view model's state, blocks back navigation, sends StartChecking once on
 * entry and passes the state and the perform callback to a stateless content function. The content
 * draws a fixed info box and tip, one progress list for each step group that is non-null, and,
 * once all steps have passed, a Continue button together with a one-second timer that sends
 * Continue unless the button was tapped first. Two previews draw the content with a loading and an
 * error screen state.
 */
package com.evtavio.auth.presentation.walletsetup.devicesecurity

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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.steps.StepsProgressView
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size36
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.utils.padding
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.delay

@Composable
internal fun DeviceSecurityCheckScreen(
    paddingValues: PaddingValues,
    viewModel: DeviceSecurityCheckViewModel,
    goToNextScreen: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, so a backgrounded screen stops
    // observing state and resumes with the latest value.
    val state = viewModel.state.collectAsStateWithLifecycle()
    PreventBackNavigation()

    // Keyed on Unit, so StartChecking goes out once per entry into composition rather than on
    // every recomposition caused by state changes; leaving the screen and coming back sends it
    // again.
    LaunchedEffect(Unit) {
        viewModel.perform(DeviceSecurityCheckViewModel.Action.StartChecking)
    }

    DeviceSecurityCheckScreenContent(
        paddingValues = paddingValues,
        state = state.value,
        onAction = viewModel::perform,
    )
}

@Composable
internal fun DeviceSecurityCheckScreenContent(
    paddingValues: PaddingValues,
    state: DeviceSecurityCheckViewModel.State,
    onAction: (DeviceSecurityCheckViewModel.Action) -> Unit,
) {
    PrimaryBackground {
        LogoTopBar(
            modifier = Modifier
                .padding(
                    top = paddingValues.calculateTopPadding() + size32,
                    horizontal = size20,
                ),
            false,
        )

        PrimaryCard(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    top = size24,
                    bottom = paddingValues.calculateBottomPadding() + size20,
                ),
        ) {
            InfoBox(
                modifier = Modifier.padding(size24),
                title = stringResource(R.string.ks3UI_setup_wallet_title),
                description = stringResource(R.string.ks3UI_setup_wallet_description_new),
                image = ImageVector.vectorResource(R.drawable.ic_wallet_secure),
            )
            // A null group draws nothing at all, so either progress list can be absent on its own;
            // the second list adds top padding so that it stands apart from the first.
            state.deviceSecuriritySteps?.let {
                StepsProgressView(
                    modifier = Modifier.padding(horizontal = size36),
                    steps = it,
                )
            }
            state.secureWalletSteps?.let {
                StepsProgressView(
                    modifier = Modifier.padding(horizontal = size36, top = size24),
                    steps = it,
                )
            }
            // The button and the timer exist only while this flag is true; if it turns false, both
            // leave composition, which cancels a pending timer and drops the tapped flag.
            if (state.isAllStepsPassed) {
                // Remembered inside this branch, so it lives as long as the branch does and is
                // read by the timer after its wait: a tap at 400 ms sets it, and the check at 1000
                // ms then skips the second Continue.
                val continueTapped = remember { mutableStateOf(false) }
                // Continue automatically shortly after all checks have passed.
                LaunchedEffect(Unit) {
                    // Because the effect is keyed on Unit, recompositions such as the loading flag
                    // changing do not restart this 1000 ms wait.
                    delay(1_000)
                    if (!continueTapped.value) {
                        onAction(DeviceSecurityCheckViewModel.Action.Continue)
                    }
                }

                // The button also sends Continue; a tap during the one-second wait replaces
                // the automatic Continue.
                PrimaryButton(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = size24, horizontal = size24),
                    loading = ScreenState.isLoading(state.screenState),
                    text = stringResource(R.string.ks3UI_buttons_continue),
                    onClick = {
                        continueTapped.value = true
                        onAction(DeviceSecurityCheckViewModel.Action.Continue)
                    },
                )
            }

            // Drawn in every state, always last in the card, below the steps and any button.
            HintBox(
                Modifier.padding(size24),
                title = stringResource(R.string.ks3UI_tip),
                description = stringResource(R.string.ks3UI_setup_wallet_tip_description_new),
            )
        }
    }
}

@Composable
@PreviewLightDark
private fun DeviceSecurityCheckScreenLoadingContentPreview() {
    PreviewTheme {
        // Only screenState is set here, so the step lists and the passed flag come from the State
        // defaults.
        val state =
            DeviceSecurityCheckViewModel.State(
                screenState = ScreenState.Loading,
            )
        // onAction is a no-op, so taps in the preview reach no view model.
        DeviceSecurityCheckScreenContent(
            paddingValues = PaddingValues(all = size4),
            state = state,
            onAction = {},
        )
    }
}

@Composable
@PreviewLightDark
private fun DeviceSecurityCheckScreenErrorContentPreview() {
    // The content reads screenState only for the button's loading flag.
    PreviewTheme {
        // screenState is Error, showing how a failed check is drawn.
        val state =
            DeviceSecurityCheckViewModel.State(
                screenState = ScreenState.Error(ErrorType.UnexpectedError),
            )

        DeviceSecurityCheckScreenContent(
            paddingValues = PaddingValues(all = size4),
            state = state,
            onAction = {},
        )
    }
}
