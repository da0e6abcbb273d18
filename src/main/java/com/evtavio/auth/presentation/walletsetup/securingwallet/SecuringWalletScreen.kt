package com.evtavio.auth.presentation.walletsetup.securingwallet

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

import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.ScreenState.Companion.isLoading
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FlowProgressBar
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
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.utils.padding

@Composable
internal fun SecuringWalletScreen(
    paddingValues: PaddingValues,
    viewModel: SecuringWalletViewModel,
    goToNextScreen: () -> Unit
) {
    // State is collected only while the lifecycle is at least STARTED. Updates sent while in the
    // background show up on return.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Called regardless of state, so it applies to the progress, success and failure content
    // alike.
    PreventBackNavigation()

    // Keyed on Unit, so StartProcess is sent once when the screen enters composition, not on every
    // recomposition. It is sent again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { viewModel.perform(SecuringWalletViewModel.Action.StartProcess) }

    SecuringWalletScreenContent(
        values = paddingValues,
        state = state,
        onAction = viewModel::perform
    )
}

/**
 * This composable holds no state of its own. It gets state and an action callback, so the previews
 * can render it without a view model.
 */
@Composable
private fun SecuringWalletScreenContent(
    values: PaddingValues,
    state: SecuringWalletViewModel.State,
    onAction: (SecuringWalletViewModel.Action) -> Unit
) = PrimaryBackground {
    LogoTopBar(
        modifier = Modifier.padding(top = values.calculateTopPadding() + size32, horizontal = size20),
        showBackButton = false
    )
    FlowProgressBar(
        modifier = Modifier.padding(
            top = size24,
            bottom = size20,
            horizontal = size64
        ),
        stepsNumber = state.stepsNumber,
        currentStep = state.currentStep
    )
    PrimaryCard(
        modifier = Modifier.padding(horizontal = size20, bottom = values.calculateBottomPadding() + size20)
    ) {
        // Error is checked before isAllStepsPassed, so a failure shows the failure content even
        // when every step reports passed.
        if (state.screenState is ScreenState.Error) {
            SecuringWalletFailureContent(
                state = state,
                onAction = onAction
            )
        } else {
            if (state.isAllStepsPassed) {
                SecuringWalletSuccessContent(
                    state = state,
                    onAction = onAction
                )
            } else {
                SecuringWalletProgressContent(state)
            }
        }

        HintBox(
            modifier = Modifier.padding(size24),
            title = stringResource(R.string.ks3UI_tip),
            description = stringResource(R.string.ks3UI_securing_wallet_tip_description)
        )
    }
}

@Composable
private fun SecuringWalletProgressContent(state: SecuringWalletViewModel.State) {
    InfoBox(
        modifier = Modifier.padding(size24),
        icon = ImageVector.vectorResource(R.drawable.ic_wallet_secure),
        title = stringResource(R.string.ks3UI_securing_wallet_title),
        description = stringResource(R.string.ks3UI_securing_wallet_success_description)
    )

    // progressSteps is nullable. When it is null, only the info box is drawn and no step list
    // appears.
    state.progressSteps?.let { steps ->
        StepsProgressView(
            modifier = Modifier.padding(horizontal = size36),
            steps = steps
        )
    }
}

@Composable
private fun SecuringWalletSuccessContent(
    state: SecuringWalletViewModel.State,
    onAction: (SecuringWalletViewModel.Action) -> Unit
) {
    InfoBox(
        modifier = Modifier.padding(size24),
        icon = ImageVector.vectorResource(R.drawable.ic_wallet_secure),
        title = stringResource(R.string.ks3UI_securing_wallet_title),
        description = stringResource(R.string.ks3UI_securing_wallet_success_description)
    )

    state.progressSteps?.let { steps ->
        StepsProgressView(
            modifier = Modifier.padding(horizontal = size36),
            steps = steps
        )
    }

    PrimaryButton(
        modifier = Modifier.fillMaxWidth()
            .padding(top = size24, horizontal = size24),
        text = stringResource(R.string.ks3UI_buttons_continue),
        loading = state.screenState.isLoading(),
        onClick = { onAction(SecuringWalletViewModel.Action.Continue) }
    )
}

@Composable
private fun SecuringWalletFailureContent(
    state: SecuringWalletViewModel.State,
    onAction: (SecuringWalletViewModel.Action) -> Unit
) {
    InfoBox(
        modifier = Modifier.padding(size24),
        icon = ImageVector.vectorResource(R.drawable.ic_wallet_secure),
        title = stringResource(R.string.ks3UI_securing_wallet_title),
        description = stringResource(R.string.ks3UI_securing_wallet_failure_description)
    )

    state.progressSteps?.let { steps ->
        StepsProgressView(
            modifier = Modifier.padding(horizontal = size36),
            steps = steps
        )
    }

    PrimaryButton(
        modifier = Modifier.fillMaxWidth()
            .padding(top = size24, horizontal = size24),
        text = stringResource(R.string.ks3UI_buttons_continue),
        onClick = { }
    )
}

@Preview
@Composable
private fun SecuringWalletSuccessContentPreview() {
    PreviewTheme {
        // This covers the completed case. currentStep equals stepsNumber (3 of 3) and both listed
        // steps are Success.
        SecuringWalletSuccessContent(
            state = SecuringWalletViewModel.State(
                progressSteps = listOf(
                    ProgressStepItem(
                        icon = ImageVector.vectorResource(R.drawable.ic_done),
                        text = stringResource(R.string.ks3UI_securing_wallet_onchain_progress),
                        status = ProgressStepItem.Status.Success
                    ),
                    ProgressStepItem(
                        icon = ImageVector.vectorResource(R.drawable.ic_done),
                        text = stringResource(R.string.ks3UI_securing_wallet_local_progress),
                        status = ProgressStepItem.Status.Success
                    )
                ),
                currentStep = 3,
                stepsNumber = 3
            ),
            onAction = {}
        )
    }
}

@Preview
@Composable
private fun SecuringWalletFailureContentPreview() {
    PreviewTheme {
        // Error carries an empty message here. This preview calls the failure content directly, so
        // it skips the Error check in the content switch.
        SecuringWalletFailureContent(
            state = SecuringWalletViewModel.State(
                progressSteps = listOf(
                    ProgressStepItem(
                        icon = ImageVector.vectorResource(R.drawable.ic_done),
                        text = stringResource(R.string.ks3UI_securing_wallet_onchain_progress),
                        status = ProgressStepItem.Status.Success
                    ),
                    ProgressStepItem(
                        icon = ImageVector.vectorResource(R.drawable.ic_close_filled),
                        text = stringResource(R.string.ks3UI_securing_wallet_local_progress),
                        status = ProgressStepItem.Status.Error
                    )
                ),
                currentStep = 2,
                stepsNumber = 3,
                screenState = ScreenState.Error("")
            ),
            onAction = {}
        )
    }
}
