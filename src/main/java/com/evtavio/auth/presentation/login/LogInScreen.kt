package com.evtavio.auth.presentation.login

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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.padding as utilsPadding

@Composable
fun LogInScreen(
    paddingValues: PaddingValues,
    viewModel: LogInViewModel,
    goBack: () -> Unit,
    goToPassphraseLogin: () -> Unit,
    goToBiometricLogin: (BiometricModality) -> Unit,
    goToRecoverAccount: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up on return.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The Unit key makes Setup run once each time this screen enters composition, not on every
    // recomposition. It runs again if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.perform(LogInViewModel.Action.Setup)
    }

    SignInScreenContent(
        paddingValues = paddingValues,
        state = state,
        onAction = viewModel::perform,
        goToPassphraseLogin = goToPassphraseLogin,
        goToBiometricLogin = { goToBiometricLogin(state.selectedBiometricModality) },
        goToRecoverAccount = goToRecoverAccount,
    )
}

/**
 * Stateless content driven only by state and callbacks, which lets previews render it without a
 * view model.
 */
@Composable
internal fun SignInScreenContent(
    paddingValues: PaddingValues,
    state: LogInViewModel.State,
    onAction: (LogInViewModel.Action) -> Unit,
    goToPassphraseLogin: () -> Unit,
    goToBiometricLogin: () -> Unit,
    goToRecoverAccount: () -> Unit,
) = PrimaryBackground {
    // System top inset plus fixed spacing. A 24dp inset gives 56dp above the logo.
    val topPadding = paddingValues.calculateTopPadding() + size32

    LogoTopBar(
        modifier = Modifier.utilsPadding(
            horizontal = size20,
            top = topPadding,
            bottom = size32,
        )
    )

    PrimaryCard(
        modifier = Modifier.utilsPadding(
            horizontal = size20,
            bottom = paddingValues.calculateBottomPadding() + size20,
        )
    ) {
        InfoBox(
            modifier = Modifier.padding(size24),
            icon = ImageVector.vectorResource(R.drawable.ic_signin),
            title = stringResource(R.string.ks3UI_buttons_sign_in),
            description = stringResource(R.string.ks3UI_login_description)
        )

        // While loading, the options are replaced entirely, so no login button can be clicked
        // before Setup settles the available options.
        if (ScreenState.isLoading(state.screenState)) {
            LoadingContent()
        } else {
            LoginOptions(
                state = state,
                onAction = onAction,
                goToPassphraseLogin = goToPassphraseLogin,
                goToBiometricLogin = goToBiometricLogin,
                goToRecoverAccount = goToRecoverAccount
            )
        }
    }
}

@Composable
private fun LoadingContent() {
    FadeLoader(
        modifier = Modifier.padding(size24),
        size = FadeLoaderSize.Large
    )
}

@Composable
private fun LoginOptions(
    state: LogInViewModel.State,
    onAction: (LogInViewModel.Action) -> Unit,
    goToPassphraseLogin: () -> Unit,
    goToBiometricLogin: () -> Unit,
    goToRecoverAccount: () -> Unit,
) {
    if (state.isPassphraseLoginAvailable) {
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .utilsPadding(horizontal = size24,
                    bottom = if (state.isBiometricLoginAvailable) size16 else size24
                ),
            text = stringResource(R.string.ks3UI_buttons_use_passphrase),
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = { goToPassphraseLogin() },
        )
    }

    // The separator appears only when both buttons are shown, so a single option never has a
    // dangling "or".
    if (state.areBothOptionsAvailable) {
        Text(
            text = stringResource(R.string.ks3UI_or),
            modifier = Modifier.padding(bottom = size16),
            color = Colors.colorScheme.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    if (state.isBiometricLoginAvailable) {
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .utilsPadding(horizontal = size24, bottom = size16),
            text = stringResource(R.string.ks3UI_buttons_use_biometrics),
            buttonStyle = ButtonStyle.Regular,
            onClick = { goToBiometricLogin() },
        )
    }
}

/**
 * Previews use 20dp insets on every side, so the logo sits 52dp from the top.
 */
@Composable
private fun SignInScreenContentBiometricPreview() = PreviewTheme {
    SignInScreenContent(
        paddingValues = PaddingValues(20.dp),
        state = PreviewConstants.logInStateBiometric,
        onAction = {},
        goToPassphraseLogin = {},
        goToBiometricLogin = {},
        goToRecoverAccount = {}
    )
}

@Composable
private fun SignInScreenContentPassphrasePreview() = PreviewTheme {
    SignInScreenContent(
        paddingValues = PaddingValues(20.dp),
        state = PreviewConstants.logInStatePassphrase,
        onAction = {},
        goToPassphraseLogin = {},
        goToBiometricLogin = {},
        goToRecoverAccount = {}
    )
}

@Composable
private fun SignInScreenContentBothPreview() = PreviewTheme {
    SignInScreenContent(
        paddingValues = PaddingValues(20.dp),
        state = PreviewConstants.logInStateBoth,
        onAction = {},
        goToPassphraseLogin = {},
        goToBiometricLogin = {},
        goToRecoverAccount = {}
    )
}

@Composable
private fun SignInScreenContentLoadingPreview() = PreviewTheme {
    SignInScreenContent(
        paddingValues = PaddingValues(20.dp),
        state = PreviewConstants.logInStateLoading,
        onAction = {},
        goToPassphraseLogin = {},
        goToBiometricLogin = {},
        goToRecoverAccount = {}
    )
}
