package com.evtavio.auth.presentation.login

import com.evtavio.common.model.ScreenState

/**
 * Log-in states that the sign-in screen previews show: biometrics only, passphrase only, both, and
 * loading.
 */
internal object PreviewConstants {
    val logInStateBiometric = LogInViewModel.State(isBiometricLoginAvailable = true)
    val logInStatePassphrase = LogInViewModel.State(isPassphraseLoginAvailable = true)
    val logInStateBoth = LogInViewModel.State(
        isBiometricLoginAvailable = true,
        isPassphraseLoginAvailable = true
    )
    val logInStateLoading = LogInViewModel.State(screenState = ScreenState.Loading)
}
