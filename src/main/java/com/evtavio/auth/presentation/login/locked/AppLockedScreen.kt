package com.evtavio.auth.presentation.login.locked

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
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
import com.evtavio.ui.designsystem.size44
import com.evtavio.ui.utils.padding

@Composable
internal fun AppLockedScreen(
    paddingValues: PaddingValues,
    viewModel: AppLockedViewModel,
    tryAgain: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so the countdown is not observed in
    // the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Blocks back navigation so the user cannot leave the locked screen before the wait ends.
    PreventBackNavigation()

    // Keyed on Unit, so Setup runs once each time the screen enters composition, not on every
    // recomposition of the state.
    LaunchedEffect(Unit) { viewModel.perform(AppLockedViewModel.Action.Setup) }

    Content(
        paddingValues = paddingValues,
        state = state,
        tryAgain = tryAgain,
    )
}

@Composable
internal fun Content(
    paddingValues: PaddingValues,
    state: AppLockedViewModel.State,
    tryAgain: () -> Unit,
) {
    PrimaryBackground {
        // The caller's top inset is added to the screen's own spacing; the bottom inset is applied
        // only on the card below.
        LogoTopBar(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding() + size32,
                bottom = size32,
                horizontal = size20
            ),
        )

        PrimaryCard(
            modifier = Modifier.padding(
                bottom = paddingValues.calculateBottomPadding() + size20,
                horizontal = size20
            ),
        ) {
            // While the lock is active show the remaining time, otherwise offer a retry
            if (state.isWaiting) {
                WaitingContent(state)
            } else {
                TryAgainContent(tryAgain)
            }
        }
    }
}

@Composable
private fun WaitingContent(
    state: AppLockedViewModel.State,
) {
    InfoBox(
        modifier = Modifier.padding(size24),
        icon = ImageVector.vectorResource(R.drawable.ic_locked),
        title = stringResource(R.string.ks3UI_app_locked_title),
        description = stringResource(R.string.ks3UI_app_locked_description),
    )
    // Falls back to "N/A" if timeLeft is null while the waiting branch is still shown.
    Text(
        text = stringResource(
            R.string.ks3UI_app_locked_wait_time,
            state.timeLeft ?: "N/A"
        ),
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier.padding(bottom = size24),
    )
}

@Composable
private fun TryAgainContent(
    tryAgain: () -> Unit,
) {
    // No bottom padding here, because the button's size24 padding on all sides supplies the gap.
    InfoBox(
        modifier = Modifier.padding(
            top = size24,
            horizontal = size24
        ),
        icon = ImageVector.vectorResource(R.drawable.ic_unlocked),
        title = stringResource(R.string.ks3UI_app_unlocked_title),
        description = stringResource(R.string.ks3UI_app_unlocked_description),
    )
    PrimaryButton(
        modifier = Modifier
            .padding(size24)
            .fillMaxWidth(),
        text = stringResource(R.string.ks3UI_buttons_try_again),
        onClick = tryAgain,
    )
}

@Composable
private fun AppLockedScreenWaitingPreview() {
    PreviewTheme {
        Content(
            paddingValues = PaddingValues(size44),
            state = AppLockedViewModel.State(
                timeLeft = "1 minute 45"
            ),
            tryAgain = {},
        )
    }
}

/**
 * A null timeLeft is the state this preview uses for the retry layout.
 */
@Composable
private fun AppLockedScreenTryAgainPreview() {
    PreviewTheme {
        Content(
            paddingValues = PaddingValues(size44),
            state = AppLockedViewModel.State(
                timeLeft = null
            ),
            tryAgain = {},
        )
    }
}
