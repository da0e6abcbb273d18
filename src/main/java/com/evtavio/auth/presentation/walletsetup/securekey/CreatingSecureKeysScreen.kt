/*
 * Renders the secure-key creation step of wallet setup from a view model's state. The stateful
 * entry composable collects State in a lifecycle-aware way, fires StartChecking on first
 * composition, and passes each State snapshot plus viewModel::perform to a stateless content
 * composable. That content draws a logo top bar, a step progress bar and a card. The card body is
 * chosen from screenState as loading, success or failure, and a tip box always follows it.
 * Previews call the stateless content directly with hand-built State values, so no view model is
 * needed.
 */
package com.evtavio.auth.presentation.walletsetup.securekey

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.auth.presentation.walletsetup.securekey.CreatingSecureKeysViewModel.Action
import com.evtavio.auth.presentation.walletsetup.securekey.CreatingSecureKeysViewModel.State
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FlowProgressBar
import com.evtavio.ui.components.progress.HorizontalSquareProgressBar
import com.evtavio.ui.components.screen.PreventBackNavigation
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.utils.padding
import androidx.compose.foundation.layout.PaddingValues

@Composable
fun CreatingSecureKeysScreenScreen(
    paddingValues: PaddingValues,
    viewModel: CreatingSecureKeysViewModel,
    goToNextScreen: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading state.value below makes this function recompose on every new State.
    val state = viewModel.state.collectAsStateWithLifecycle()
    PreventBackNavigation()
    // Starts the key creation once when the screen enters composition.
    LaunchedEffect(Unit) {
        // Because the key is Unit, the effect restarts only if this composable leaves composition
        // and later re-enters it, which sends StartChecking again.
        viewModel.perform(Action.StartChecking)
    }
    // Passing the method reference keeps the content free of any view model reference, which is
    // what lets the previews drive it with plain State values.
    CreatingSecureKeysScreenScreenContent(paddingValues, state.value, viewModel::perform)
}

@Composable
internal fun CreatingSecureKeysScreenScreenContent(
    paddingValues: PaddingValues,
    state: State,
    onAction: (Action) -> Unit,
) {
    PrimaryBackground() {
        LogoTopBar(
            modifier = Modifier.padding(
                horizontal = size20,
                top = paddingValues.calculateTopPadding() + size32,
            ),
            showBackButton = false,
        )
        // Both step counts come straight from State, so the bar only changes when the view model
        // emits new values.
        FlowProgressBar(
            modifier = Modifier.padding(
                horizontal = size64,
                top = size24,
                bottom = size20,
            ),
            stepsNumber = state.stepsNumber,
            currentStep = state.currentStep,
        )
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                bottom = paddingValues.calculateBottomPadding() + size20,
            ),
        ) {
            // The else branch covers every other ScreenState, so any state that is neither
            // ShowContent nor Error shows the loading content.
            when (state.screenState) {
                is ScreenState.ShowContent -> CreatingSecureKeysSuccessContent(onAction)
                is ScreenState.Error -> CreatingSecureKeysFailureContent(onAction)
                else -> CreatingSecureKeysLoadingContent(state)
            }
            // This sits after the when block, so the tip stays visible under the loading, success
            // and failure bodies alike.
            HintBox(
                title = stringResource(id = R.string.ks3UI_tip),
                description = stringResource(id = R.string.ks3UI_creating_keys_tip_description),
                modifier = Modifier.padding(size24),
            )
        }
    }
}

@Composable
private fun CreatingSecureKeysLoadingContent(state: CreatingSecureKeysViewModel.State) {
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(id = R.string.ks3UI_creating_keys_title),
        description = stringResource(id = R.string.ks3UI_creating_keys_description),
        icon = ImageVector.vectorResource(id = R.drawable.ic_waiting),
    )
    // Progress is read from the State snapshot, so the bar advances only as the view model emits
    // new loadingProgress values.
    HorizontalSquareProgressBar(
        progress = state.loadingProgress,
    )
}

@Composable
private fun CreatingSecureKeysSuccessContent(function: (Action) -> Unit) {
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(id = R.string.ks3UI_success),
        description = stringResource(id = R.string.ks3UI_creating_keys_success_description),
        icon = ImageVector.vectorResource(id = R.drawable.ic_check),
    )
    PrimaryButton(
        text = stringResource(id = R.string.ks3UI_buttons_continue),
        onClick = { function(Action.Continue) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24),
    )
}

@Composable
private fun CreatingSecureKeysFailureContent(function: (Action) -> Unit) {
    InfoBox(
        modifier = Modifier.padding(size24),
        title = stringResource(id = R.string.ks3UI_failure),
        description = stringResource(id = R.string.ks3UI_creating_keys_failure_description),
        icon = ImageVector.vectorResource(id = R.drawable.ic_failure),
    )
    PrimaryButton(
        text = stringResource(id = R.string.ks3UI_buttons_continue),
        onClick = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24),
    )
}

@Composable
@Preview
private fun CreatingSecureKeysScreenLoadingContentPreview() {
    PreviewTheme {
        // The trailing lambda is the action callback, left empty so taps in the preview do
        // nothing.
        CreatingSecureKeysScreenScreenContent(
            PaddingValues(),
            State(),
        ) {}
    }
}

@Composable
@Preview
private fun CreatingSecureKeysScreenSuccessContentPreview() {
    PreviewTheme {
        CreatingSecureKeysScreenScreenContent(
            PaddingValues(),
            State(screenState = ScreenState.ShowContent),
        ) {}
    }
}

@Composable
@Preview
private fun CreatingSecureKeysScreenErrorContentPreview() {
    PreviewTheme {
        CreatingSecureKeysScreenScreenContent(
            PaddingValues(),
            State(screenState = ScreenState.Error(ErrorType.UnexpectedError)),
        ) {}
    }
}
