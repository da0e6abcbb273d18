package com.evtavio.auth.presentation.login.withbiometrics

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.evtavio.auth.presentation.login.withbiometrics.face.LogInWithFaceBottomSheet
import com.evtavio.auth.presentation.login.withbiometrics.fingerprints.LogInWithFingerprintsBottomSheet
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.padding

@Composable
internal fun LogInWithBiometricsScreen(
    paddingValues: PaddingValues,
    viewModel: LogInWithBiometricsViewModel,
    goBack: () -> Unit,
    goToNextScreen: () -> Unit,
    goToSignInWithPassphrase: () -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so Setup runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.perform(LogInWithBiometricsViewModel.Action.Setup)
    }
    // collect suspends for as long as the screen stays composed, so it needs its own effect.
    // Placed after Setup in the same block, it would start only after Setup's effect code
    // returned, and in a separate effect neither one delays the other.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OneTimeEvent.SuccessNavigation -> {
                    // Only SuccessNavigation is handled. It navigates on its own, independently of
                    // the Continue button shown on success.
                    goToNextScreen()
                }
            }
        }
    }
    // Try again is wrapped as its own callback, while every other view model action goes through
    // onAction.
    SignInWithBiometricsScreenContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        goBack = goBack,
        tryAgain = {
            viewModel.perform(LogInWithBiometricsViewModel.Action.TryAgain)
        },
        goToNextScreen = goToNextScreen,
        goToSignInWithPassphrase = goToSignInWithPassphrase
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun SignInWithBiometricsScreenContent(
    paddingValues: PaddingValues,
    state: LogInWithBiometricsViewModel.State,
    onAction: (LogInWithBiometricsViewModel.Action) -> Unit,
    goBack: () -> Unit,
    tryAgain: () -> Unit,
    goToNextScreen: () -> Unit,
    goToSignInWithPassphrase: () -> Unit
) {
    // The sheet opens straight to full height, and any change to Hidden is refused, so neither
    // biometric sheet can be swiped or tapped away. It closes only when its state flag turns
    // false. Both sheets share this one state.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    PrimaryBackground {
        LogoTopBar(
            modifier = Modifier
                .padding(
                    top = paddingValues.calculateTopPadding() + size32,
                    bottom = size32,
                    horizontal = size20,
                ),
            onBackClick = goBack,
            showBackButton = true
        )
        PrimaryCard(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    bottom = paddingValues.calculateBottomPadding() + size20
                )
        ) {
            val title = stringResource(id = R.string.ks3UI_biometric_sign_in_title)
            // isSuccessVerification has three states: null means no result yet, true means
            // verified and false means failed. Each state picks its own description and button set
            // below.
            val description = when (state.isSuccessVerification) {
                null -> stringResource(id = R.string.ks3UI_biometric_sign_in_description)
                true -> stringResource(id = R.string.ks3UI_biometric_sign_in_success_description)
                else -> {
                    // When availableAttempts is null, no attempts text is added. Otherwise the
                    // plural form is chosen by the count and then formatted with the same count.
                    // For example, 2 selects the "other" form and fills its placeholder with 2.
                    // The result is appended directly after the error text, with no separator
                    // added here.
                    val attempts = state.availableAttempts?.let { attempts ->
                        String.format(
                            pluralStringResource(
                                id = R.plurals.ks3UI_login_you_have_one_more_attempt,
                                count = attempts
                            ),
                            attempts
                        )
                    }.orEmpty()
                    "${stringResource(id = R.string.ks3UI_biometric_sign_in_error_description)}$attempts"
                }
            }

            InfoBox(
                modifier = Modifier
                    .padding(
                        horizontal = size24, top = size24
                    ),
                icon = ImageVector.vectorResource(id = R.drawable.ic_faceid_login),
                title = title,
                description = description,
            )

            // The loader is drawn in addition to whatever buttons the verification state shows. It
            // does not replace them.
            if (ScreenState.isLoading(state.screenState)) {
                FadeLoader(
                    modifier = Modifier
                        .padding(horizontal = size24, top = size24)
                )
            }

            // While the result is null, no buttons are shown, so the only way forward is the
            // capture sheets.
            when (state.isSuccessVerification) {
                true -> {
                    ButtonsSuccess(goToNextScreen = goToNextScreen)
                }

                false -> {
                    ButtonsFailed(
                        tryAgain = tryAgain,
                        goToSignInWithPassphrase = goToSignInWithPassphrase
                    )
                }

                // Nothing is drawn here until a verification result exists.
                null -> Unit
            }

            HintBox(
                modifier = Modifier.padding(size24),
                title = stringResource(id = R.string.ks3UI_tip),
                description = stringResource(id = R.string.ks3UI_biometric_sign_in_tip_description)
            )
        }
    }

    // The face sheet stays composed while the flag is true. Dismissal sends false to the view
    // model rather than hiding the sheet locally.
    if (state.showFaceVerificationBottomSheet) {
        LogInWithFaceBottomSheet(
            sheetState = bottomSheetState,
            goBack = {
                onAction(LogInWithBiometricsViewModel.Action.ShowHideFaceVerificationBottomSheet(false))
            },
            onFaceCaptured = {
                onAction(LogInWithBiometricsViewModel.Action.OnFaceCaptured(it))
            }
        )
    }

    // This is the same pattern as the face sheet. The capture result is passed on unchanged as an
    // OnFingerprintsCaptured action.
    if (state.showFingerprintsVerificationBottomSheet) {
        LogInWithFingerprintsBottomSheet(
            sheetState = bottomSheetState,
            goBack = {
                onAction(LogInWithBiometricsViewModel.Action.ShowHideFingerprintsVerificationBottomSheet(false))
            },
            onFingerprintsCaptured = {
                onAction(LogInWithBiometricsViewModel.Action.OnFingerprintsCaptured(it))
            }
        )
    }
}

/**
 * These buttons are shown after a failed verification. Retrying or switching to the passphrase is
 * left to the caller's callbacks.
 */
@Composable
private fun ButtonsFailed(
    tryAgain: () -> Unit,
    goToSignInWithPassphrase: () -> Unit
) {
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24, top = size24),
        text = stringResource(id = R.string.ks3UI_buttons_try_again),
        onClick = tryAgain,
    )
    Text(
        modifier = Modifier.padding(vertical = size16),
        text = stringResource(id = R.string.ks3UI_or),
        color = Colors.colorScheme.textSecondary,
        style = MaterialTheme.typography.bodyMedium
    )
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24),
        text = stringResource(id = R.string.ks3UI_buttons_use_passphrase_instead),
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = goToSignInWithPassphrase
    )
}

/**
 * This is shown only after a successful verification. It calls the same navigation used by
 * SuccessNavigation.
 */
@Composable
private fun ButtonsSuccess(
    goToNextScreen: () -> Unit
) {
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = size24, top = size24),
        text = stringResource(id = R.string.ks3UI_buttons_continue),
        onClick = goToNextScreen
    )
}

/**
 * This preview shows the idle state, with no result yet and 2 attempts left.
 */
@Preview
@Composable
private fun SignInWithBiometricsScreenContentPreview() {
    PreviewTheme {
        SignInWithBiometricsScreenContent(
            paddingValues = PaddingValues(),
            state = LogInWithBiometricsViewModel.State(
                isSuccessVerification = null,
                availableAttempts = 2,
                showFaceVerificationBottomSheet = false,
                screenState = ScreenState.ShowContent
            ),
            onAction = {},
            goBack = {},
            tryAgain = {},
            goToNextScreen = {},
            goToSignInWithPassphrase = {}
        )
    }
}

/**
 * This preview shows the idle state with the Submitting loader visible.
 */
@Preview
@Composable
private fun SignInWithBiometricsScreenContentLoadingPreview() {
    PreviewTheme {
        SignInWithBiometricsScreenContent(
            paddingValues = PaddingValues(),
            state = LogInWithBiometricsViewModel.State(
                isSuccessVerification = null,
                availableAttempts = 2,
                showFaceVerificationBottomSheet = false,
                screenState = ScreenState.Loading
            ),
            onAction = {},
            goBack = {},
            tryAgain = {},
            goToNextScreen = {},
            goToSignInWithPassphrase = {}
        )
    }
}

@Preview
@Composable
private fun SignInWithBiometricsScreenContentSuccessPreview() {
    PreviewTheme {
        SignInWithBiometricsScreenContent(
            paddingValues = PaddingValues(),
            state = LogInWithBiometricsViewModel.State(
                isSuccessVerification = true,
                availableAttempts = 2,
                showFaceVerificationBottomSheet = false,
                screenState = ScreenState.ShowContent,
            ),
            onAction = {},
            goBack = {},
            tryAgain = {},
            goToNextScreen = {},
            goToSignInWithPassphrase = {}
        )
    }
}

@Preview
@Composable
private fun SignInWithBiometricsScreenContentFailedPreview() {
    PreviewTheme {
        SignInWithBiometricsScreenContent(
            paddingValues = PaddingValues(),
            state = LogInWithBiometricsViewModel.State(
                isSuccessVerification = false,
                availableAttempts = 2,
                showFaceVerificationBottomSheet = false,
                screenState = ScreenState.ShowContent,
            ),
            onAction = {},
            goBack = {},
            tryAgain = {},
            goToNextScreen = {},
            goToSignInWithPassphrase = {}
        )
    }
}
