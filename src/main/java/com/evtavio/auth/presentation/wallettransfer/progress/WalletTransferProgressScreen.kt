/*
 * Shows the progress and then the success of a wallet transfer, driven by
 * WalletTransferProgressViewModel. The entry composable collects the view model's state, calls
 * PreventBackNavigation, and sends StartProcess once when it enters composition. It then hands the
 * state and viewModel::perform to a stateless content composable. That composable picks the
 * success layout only when screenState is ShowContent and the progress layout otherwise. Both
 * layouts share the same title, description, image and optional steps list, and the success layout
 * sends Continue by itself after one second unless the button was pressed first.
 */
package com.evtavio.auth.presentation.wallettransfer.progress

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.steps.StepsProgressView
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size36
import com.evtavio.ui.utils.padding
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.PaddingValues

@Composable
fun WalletTransferProgressScreen(
    paddingValues: PaddingValues,
    viewModel: WalletTransferProgressViewModel
) {
    // Each new state from the view model recomposes the content below, and collection follows the
    // lifecycle, so updates are not collected while the lifecycle is below its active state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    PreventBackNavigation()
    // The Unit key runs this once each time the screen enters composition, so leaving and
    // re-entering composition sends StartProcess again.
    LaunchedEffect(Unit) {
        viewModel.perform(WalletTransferProgressViewModel.Action.StartProcess)
    }
    // Passing the state and a callback, not the view model, keeps the content composables
    // dependent only on what they are given.
    WalletTransferProgressScreenContent(
        values = paddingValues,
        state = state,
        onAction = viewModel::perform
    )
}

@Composable
internal fun WalletTransferProgressScreenContent(
    values: PaddingValues,
    state: WalletTransferProgressViewModel.State,
    onAction: (WalletTransferProgressViewModel.Action) -> Unit,
) {
    PrimaryBackground {
        // The top inset from paddingValues is added to size32, so the bar sits below whatever area
        // the caller's padding reserves.
        LogoTopBar(
            modifier = Modifier.padding(
                horizontal = size20,
                top = values.calculateTopPadding() + size32
            ),
            false
        )

        // The bottom inset is added to size20 in the same way, keeping the card clear of the
        // caller's bottom area.
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                top = size24,
                bottom = values.calculateBottomPadding() + size20
            )
        ) {
            // Every screenState other than ShowContent falls through to the progress layout, so no
            // separate branch exists for other states.
            if (state.screenState is ScreenState.ShowContent)
                TransferSuccessContent(
                    state = state,
                    onAction = onAction
                )
            else
                TransferProgressContent(
                    state = state,
                )
        }
    }
}


@Composable
private fun TransferProgressContent(
    state: WalletTransferProgressViewModel.State,
) {
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(id = R.string.ks3UI_wallet_transfer_progress_title),
        description = stringResource(id = R.string.ks3UI_wallet_transfer_progress_description),
        image = ImageVector.vectorResource(R.drawable.ic_data_computer),
    )
    // With progressSteps null only the info box shows, and no steps view is drawn.
    state.progressSteps?.let {
        StepsProgressView(
            modifier = Modifier.padding(horizontal = size36, bottom = size24),
            steps = it,
        )
    }
}

@Composable
private fun TransferSuccessContent(
    state: WalletTransferProgressViewModel.State,
    onAction: (WalletTransferProgressViewModel.Action) -> Unit
) {
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(id = R.string.ks3UI_wallet_transfer_progress_title),
        description = stringResource(id = R.string.ks3UI_wallet_transfer_progress_description),
        image = ImageVector.vectorResource(R.drawable.ic_data_computer),
    )

    // No bottom padding is set here, unlike the progress layout, because the success text below
    // adds its own top padding of size24.
    state.progressSteps?.let {
        StepsProgressView(
            modifier = Modifier.padding(horizontal = size36),
            steps = it,
        )
    }

    // The success text uses the success colour from the design system, centred, with normal weight
    // over titleMedium.
    Text(
        modifier = Modifier.padding(horizontal = size36, top = size24),
        text = stringResource(id = R.string.ks3UI_wallet_transfer_progress_success_title),
        color = Colors.colorScheme.success,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Normal,
        style = MaterialTheme.typography.titleMedium
    )

    // Moves on by itself after a short pause, even without a button press.
    val continuePressed = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // The timer restarts whenever success content re-enters composition, and it is cancelled
        // without sending Continue if that content leaves within the second. A button press inside
        // that second means the timer does not send Continue again.
        delay(1000L)
        if (!continuePressed.value) {
            onAction(WalletTransferProgressViewModel.Action.Continue)
        }
    }

    // Each press sets the flag and sends Continue, so repeated presses each send an action, while
    // the flag only stops the delayed send in the effect above.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24, vertical = size24),
        text = stringResource(id = R.string.ks3UI_buttons_continue),
        onClick = {
            continuePressed.value = true
            onAction(WalletTransferProgressViewModel.Action.Continue)
        }
    )
}

@Preview
@Composable
private fun SecuringWalletSuccessContentPreview() {
    PreviewTheme {
    }
}

@Preview
@Composable
private fun SecuringWalletFailureContentPreview() {
    PreviewTheme {
    }
}
