package com.evtavio.more.presentation.settings

import com.evtavio.common.model.settings.Language
import com.evtavio.holderservice.EdgeWalletWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.loadSettingsState() {
    // Every load suspends 500 ms before the first read, so the old state stays visible at least
    // that long.
    delay(500)
    val biometricLogInAvailable = EdgeWalletWrapper.Storage.getBiometricLogInAvailable()
    val passphraseLogInAvailable = EdgeWalletWrapper.Storage.getPassphraseLogInAvailable()
    val config = getSettingsUseCase()
    // fromIso2Code gives null for an unrecognised code, which falls back to ENGLISH below.
    val language =  Language.fromIso2Code(config.selectedLanguageCode)
    // One update call writes all fields together, so no collector sees a half-loaded state.
    _state.update {
        it.copy(
            biometricLogInAvailable = biometricLogInAvailable,
            passphraseLogInAvailable = passphraseLogInAvailable,
            biometricLoginEnabled = config.isBiometricLoginEnabled,
            passphraseLoginEnabled = config.isPassphraseLoginEnabled,
            selectedBiometricModality = config.selectedBiometricModality,
            maximumAttemptsDuringVerification = config.maximumAttemptsDuringVerification,
            faceVerificationThreshold = config.faceVerificationThreshold,
            fingerprintVerificationThreshold = config.fingerprintVerificationThreshold,
            uploadCredentialsToCloudSelected = config.isUploadCredentialsToCloudSelected,
            darkModeEnabled = config.isDarkModeEnabled,
            language = language ?: Language.ENGLISH
        )
    }
}
