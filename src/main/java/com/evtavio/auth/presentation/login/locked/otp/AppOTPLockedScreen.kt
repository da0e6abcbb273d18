package com.evtavio.auth.presentation.login.locked.otp

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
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
internal fun AppOTPLockedScreen(
    paddingValues: PaddingValues,
    viewModel: AppOTPLockedViewModel,
    tryAgain: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    PreventBackNavigation()
    // Keyed on Unit, so Setup runs once each time this screen enters composition, not on every
    // recomposition or state change.
    LaunchedEffect(Unit) {
        viewModel.perform(AppOTPLockedViewModel.Action.Setup)
    }

    Content(paddingValues, state, tryAgain)
}

@Composable
private fun Content(
    values: PaddingValues,
    state: AppOTPLockedViewModel.State,
    tryAgain: () -> Unit,
) {
    PrimaryBackground {
        // The caller's top inset is added to the fixed spacing so the logo sits below the system
        // bar area.
        LogoTopBar(
            modifier = Modifier.padding(
                top = values.calculateTopPadding() + size32,
                bottom = size32,
                horizontal = size20,
            ),
        )
        // The bottom inset is added in the same way, so the card clears the bottom system area.
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                bottom = values.calculateBottomPadding() + size20,
            ),
        ) {
            // The waiting branch shows the remaining time. Otherwise the retry button is offered,
            // and tryAgain is left to the caller.
            if (state.isWaiting) {
                WaitingContent(state)
            } else {
                TryAgainContent(tryAgain)
            }
        }
    }
}

@Composable
private fun WaitingContent(state: AppOTPLockedViewModel.State) {
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(R.string.ks3UI_app_locked_title),
        description = stringResource(R.string.ks3UI_app_locked_attempt_description),
        icon = ImageVector.vectorResource(R.drawable.ic_locked),
    )
    // timeLeft can be null, and "N/A" is shown in its place.
    Text(
        text = stringResource(R.string.ks3UI_app_locked_wait_time, state.timeLeft ?: "N/A"),
        modifier = Modifier.padding(bottom = size24),
        style = MaterialTheme.typography.bodyLarge,
    )
}

@Composable
private fun TryAgainContent(tryAgain: () -> Unit) {
    InfoBox(
        modifier = Modifier.padding(top = size24, horizontal = size24),
        title = stringResource(R.string.ks3UI_app_unlocked_title),
        description = stringResource(R.string.ks3UI_app_unlocked_again_description),
        icon = ImageVector.vectorResource(R.drawable.ic_unlocked),
    )
    PrimaryButton(
        modifier = Modifier
            .padding(size24)
            .fillMaxWidth(),
        text = stringResource(R.string.ks3UI_buttons_try_again),
        onClick = tryAgain,
    )
}

@Preview
@Composable
private fun AppLockedScreenWaitingPreview() {
    PreviewTheme {
        // The waiting preview starts two minutes from unlocking.
        var state by remember {
            mutableStateOf(AppOTPLockedViewModel.State(isWaiting = true, timeLeft = "02:00"))
        }

        // After one second the preview stops waiting and shows the try-again content.
        LaunchedEffect(state) {
            delay(1_000L)
            if (state.isWaiting) {
                state = state.copy(isWaiting = false)
            }
        }

        Content(PaddingValues(0.dp), state, {})
    }
}

@Preview
@Composable
private fun AppLockedScreenTryAgainPreview() {
    PreviewTheme {
        val state = AppOTPLockedViewModel.State(isWaiting = false)
        Content(PaddingValues(0.dp), state, {})
    }
}
