/*
 * Shows a wallet transfer check screen: a loading title and spinner until the view model's state
 * flags an error, then an error alert whose button calls onTryAgain. WalletTransferCheckingScreen
 * collects the view model's state, blocks back navigation, and wires lifecycle events to the Setup
 * and Clear actions. It then hands drawing to a stateless content composable that takes only
 * state, padding and a callback. That split lets the previews feed it fixed State values without a
 * view model.
 */
package com.evtavio.auth.presentation.wallettransfer.checking

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingViewModel.Action.Clear
import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingViewModel.Action.Setup
import com.evtavio.auth.presentation.wallettransfer.checking.WalletTransferCheckingViewModel.State
import com.evtavio.common.model.ErrorType
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.error.ErrorAlertContent
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.utils.HandleOnStop
import com.evtavio.ui.utils.padding

@Composable
fun WalletTransferCheckingScreen(
    paddingValues: PaddingValues,
    viewModel: WalletTransferCheckingViewModel,
    onTryAgain: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new State value
    // recomposes the content below.
    val state by viewModel.state.collectAsStateWithLifecycle()

    PreventBackNavigation()
    // Keying on Unit avoids rerunning on recomposition or state change; Setup runs each time the
    // lifecycle reaches STARTED while the screen is composed.
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.perform(Setup) }
    }
    // Clear is handed to HandleOnStop, while the effect above sends Setup again on every return to
    // STARTED.
    HandleOnStop { viewModel.perform(Clear) }
    WalletTransferCheckingScreenContent(state, paddingValues, onTryAgain)
}

@Composable
internal fun WalletTransferCheckingScreenContent(
    state: State,
    paddingValues: PaddingValues,
    onTryAgain: () -> Unit,
) {
    PrimaryBackground {
        // The last padding value adds the caller's top padding to size32, so the bar's spacing
        // grows with whatever top inset the caller passes in.
        LogoTopBar(
            modifier = Modifier.padding(
                null,
                size20,
                null,
                paddingValues.calculateTopPadding() + size32,
            ),
            false,
        )
        // The bottom value likewise adds the caller's bottom padding to size20, keeping the card
        // clear of the caller's bottom inset.
        PrimaryCard(
            modifier = Modifier.padding(
                null,
                size20,
                null,
                size24,
                paddingValues.calculateBottomPadding() + size20,
            )
        ) {
            // Only showErrorState picks the branch; errorType is not checked here but inside
            // ErrorContent.
            if (state.showErrorState) {
                ErrorContent(state, onTryAgain)
            } else {
                LoadingContent()
            }
        }
    }
}

@Composable
private fun LoadingContent() {
    Text(
        text = stringResource(R.string.ks3UI_wallet_transfer_checking),
        color = Colors.colorScheme.textPrimary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(top = size24),
    )
    FadeLoader(
        size = FadeLoaderSize.Large,
        modifier = Modifier.padding(size64)
    )
}

@Composable
private fun ErrorContent(state: State, onTryAgain: () -> Unit) {
    // If showErrorState is true while errorType is null, this early return leaves the card empty,
    // with neither loader nor alert.
    val errorType = state.errorType ?: return
    // The click only forwards to onTryAgain; this screen sends no action to the view model on
    // retry, so the caller decides what trying again means.
    ErrorAlertContent(errorType = errorType, onClick = { onTryAgain() })
}

@Composable
private fun WalletTransferCheckingScreenContentPreview() {
    PreviewTheme {
        WalletTransferCheckingScreenContent(
            state = State(),
            paddingValues = PaddingValues(0.dp),
            onTryAgain = {},
        )
    }
}

@Composable
private fun WalletTransferCheckingScreenContentErrorPreview() {
    PreviewTheme {
        WalletTransferCheckingScreenContent(
            state = State().copy(showErrorState = true, errorType = ErrorType.LoginFailed),
            paddingValues = PaddingValues(0.dp),
            onTryAgain = {},
        )
    }
}
