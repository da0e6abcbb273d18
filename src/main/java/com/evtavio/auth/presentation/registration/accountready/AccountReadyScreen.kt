/*
 * Shows the screen that follows account creation, driven by the state of an AccountReadyViewModel.
 * AccountReadyScreen collects that state and sends Setup. It hands the state to
 * AccountReadyScreenContent, which picks the card body from screenState. In the content state,
 * moving on is triggered by a one-second timer or the button, whichever comes first. Every path
 * onward first sends Clear to the view model and then calls the caller's navigation callback.
 */
package com.evtavio.auth.presentation.registration.accountready

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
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
fun AccountReadyScreen(
    paddingValues: PaddingValues,
    viewModel: AccountReadyViewModel,
    goToNextScreen: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // changes are not applied while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    PreventBackNavigation()
    // Setup is sent once per view model instance, not on every state change, recomposition or
    // configuration change.
    var setupFor by rememberSaveable { mutableStateOf<Int?>(null) }
    // The effect is keyed on the view model, so passing a different instance restarts it. The
    // identity hash saved in setupFor decides whether Setup is sent. On first entry setupFor is
    // null, so the id differs, gets saved, and Setup goes out. If the same instance comes back
    // after recreation, the saved id matches and Setup is skipped.
    LaunchedEffect(viewModel) {
        val id = System.identityHashCode(viewModel)
        if (setupFor != id) {
            setupFor = id
            viewModel.perform(AccountReadyViewModel.Action.Setup)
        }
    }
    AccountReadyScreenContent(
        paddingValues = paddingValues,
        state = state,
        goToNextScreen = {
            viewModel.perform(AccountReadyViewModel.Action.Clear)
            goToNextScreen()
        }
    )
}

@Composable
internal fun AccountReadyScreenContent(
    paddingValues: PaddingValues,
    state: AccountReadyViewModel.State,
    goToNextScreen: () -> Unit,
) {
    PrimaryBackground {
        // The top inset from paddingValues is added to size32 so the logo clears whatever area the
        // caller reserved.
        LogoTopBar(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding() + size32,
                bottom = size32,
                horizontal = size20,
            ),
            false,
        )
        PrimaryCard(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    bottom = paddingValues.calculateBottomPadding() + size20,
                )
        ) {
            // Any other ScreenState variant falls to else, which leaves only the hint box inside
            // the card.
            when (state.screenState) {
                is ScreenState.ShowContent -> AccountReadyContent(goToNextScreen)
                is ScreenState.Loading -> AccountReadyLoadingContent()
                is ScreenState.Error -> AccountReadyErrorContent()
                else -> Unit
            }
            // The hint box sits under the body in every state, including loading and error.
            HintBox(
                modifier = Modifier.padding(size24),
                title = stringResource(R.string.ks3UI_account_created_tip),
                description = stringResource(R.string.ks3UI_account_created_tip_description)
            )
        }
    }
}

@Composable
fun AccountReadyLoadingContent() {
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(R.string.ks3UI_account_created_in_progress_title),
        description = stringResource(R.string.ks3UI_account_created_in_progress_description),
    )
    // The loader is composed after the info box, so it shows below the loading text in the card.
    FadeLoader()
}

@Composable
fun AccountReadyContent(
    goToNextScreen: () -> Unit,
) {
    // The timer and the button each go on only if the other has not.
    var continued by remember { mutableStateOf(false) }
    // The flag lives in plain remember and is not saved. If this content leaves composition and
    // comes back, both the flag and the timer start over.
    val goOnOnce = {
        if (!continued) {
            continued = true
            goToNextScreen()
        }
    }
    // The timer runs once for each time this content enters composition. If screenState changes
    // before 1000 ms, the coroutine is cancelled and never navigates. If the button is tapped at
    // 400 ms, the call at 1000 ms finds continued already true and does nothing.
    LaunchedEffect(Unit) {
        delay(1000L)
        goOnOnce()
    }
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(R.string.ks3UI_account_created_title),
        description = stringResource(R.string.ks3UI_account_created_description),
        image = ImageVector.vectorResource(R.drawable.ic_check),
    )
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24),
        text = stringResource(R.string.ks3UI_buttons_setup_wallet),
        onClick = goOnOnce
    )
}

@Composable
fun AccountReadyErrorContent() {
}

/**
 * Each preview passes a fixed State and a no-op callback. This means the content preview's
 * one-second timer has no visible effect.
 */
@PreviewScreenSizes
@Composable
private fun AccountReadyScreenContentPreview() {
    PreviewTheme {
        AccountReadyScreenContent(
            paddingValues = PaddingValues(),
            state = AccountReadyViewModel.State(
                screenState = ScreenState.ShowContent,
            ),
            goToNextScreen = { },
        )
    }
}

@PreviewScreenSizes
@Composable
private fun AccountReadyLoadingScreenContentPreview() {
    PreviewTheme {
        AccountReadyScreenContent(
            paddingValues = PaddingValues(),
            state = AccountReadyViewModel.State(
                screenState = ScreenState.Loading,
            ),
            goToNextScreen = { },
        )
    }
}

@PreviewScreenSizes
@Composable
private fun AccountReadyErrorScreenContentPreview() {
    PreviewTheme {
        AccountReadyScreenContent(
            paddingValues = PaddingValues(),
            state = AccountReadyViewModel.State(
                screenState = ScreenState.Error(ErrorType.UnexpectedError),
            ),
            goToNextScreen = { },
        )
    }
}
