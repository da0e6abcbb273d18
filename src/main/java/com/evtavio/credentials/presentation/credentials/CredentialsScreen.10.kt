package com.evtavio.credentials.presentation.credentials

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.evtavio.credentials.presentation.credentials.CredentialsViewModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size200
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.padding
import kotlinx.collections.immutable.persistentListOf

/**
 * Shows a pending title and a single Continue button. Pressing it sends ContinuePidRequest, the
 * only action this card can emit.
 */
@Composable
private fun ContentWithoutPidButRequested(
    onAction: (CredentialsViewModel.Action) -> Unit
) {
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        InfoBoxLarge(
            modifier = Modifier
                .padding(
                    start = size24,
                    top = size24
                ),
            imagePainter = painterResource(id = R.drawable.img_empty_credentials),
            title = stringResource(R.string.ks3UI_credentials_pid_pending),
            imageSize = size200
        )

        PrimaryButton(
            text = stringResource(R.string.ks3UI_buttons_continue),
            modifier = Modifier
                .padding(
                    top = size24,
                    start = size16,
                    bottom = size24
                )
                .fillMaxWidth(),
            onClick = {
                onAction(CredentialsViewModel.Action.ContinuePidRequest)
            }
        )
    }
}

@Composable
private fun ContentPidSubmitted() {
    // Takes no onAction, so the submitted state offers no user action from this card.
    PrimaryCard(
        modifier = Modifier
            .padding(horizontal = size20),
        content = {
            SubmittedPidRequestContent()
        }
    )
}

@Composable
private fun ContentPidButRequestedLoading(isWaitingForLongTime: Boolean) {
    PrimaryCard(modifier = Modifier.padding(horizontal = size20)) {
        InfoBoxLarge(
            modifier = Modifier
                .padding(
                    start = size24,
                    top = size24
                ),
            imagePainter = painterResource(id = R.drawable.img_empty_credentials),
            description = when (isWaitingForLongTime) {
                // The 60 fills the format argument of the long-waiting string. It is a fixed
                // value, not derived from how long the wait has actually lasted.
                true -> stringResource(R.string.ks3UI_request_long_waiting_description, 60)
                else -> stringResource(R.string.ks3UI_request_normal_waiting_description)
            },
            imageSize = size200
        )

        // The full-width Box centres the loader horizontally inside the card.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            FadeLoader(
                size = FadeLoaderSize.Large,
                modifier = Modifier.padding(vertical = size32)
            )
        }

    }
}

/**
 * Each preview renders CredentialsScreenContent with one fixed state. The empty onAction makes
 * clicks do nothing.
 */
@PreviewThemes
@Composable
private fun CredentialsScreenContentLoadingPreview() = PreviewTheme {
    CredentialsScreenContent(
        state = CredentialsViewModel.State.Loading,
        onAction = {}
    )
}

@PreviewThemes
@Composable
private fun CredentialsScreenContentNoPidPreview() = PreviewTheme {
    CredentialsScreenContent(
        state = CredentialsViewModel.State.NoPid,
        onAction = {}
    )
}

@PreviewThemes
@Composable
private fun CredentialsScreenContentPidPreview() = PreviewTheme {
    CredentialsScreenContent(
        state = CredentialsViewModel.State.PidIssued,
        onAction = {}
    )
}

@PreviewThemes
@Composable
private fun CredentialsScreenContentMoreCredentialsPreview() = PreviewTheme {
    // persistentListOf builds an immutable list from the two fake credentials so both entries
    // render together.
    CredentialsScreenContent(
        state = CredentialsViewModel.State.MoreCredentialsIssued(
            credentials = persistentListOf(
                CredentialsScreenFakes.pidCredential,
                CredentialsScreenFakes.laCredential
            )
        ),
        onAction = {}
    )
}
