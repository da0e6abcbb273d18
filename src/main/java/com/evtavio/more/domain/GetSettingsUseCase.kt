/*
 * Builds the settings screen's configuration by merging app preferences from the local data store
 * with wallet verification settings. The data store supplies the login, biometric, theme and
 * language fields; the wallet supplies attempt limits, thresholds and the cloud-upload choice.
 */
package com.evtavio.more.domain

import com.evtavio.common.model.settings.SettingsUIConfig
import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

class GetSettingsUseCase @Inject constructor(
    private val dataStore: LocalDataStore
) {
    suspend operator fun invoke(): SettingsUIConfig {
        val config = dataStore.getAppSettings()
        // Read from a static accessor rather than an injected dependency; if it is null, each of
        // the four wallet fields falls back to 0 or false.
        val settings = EdgeWalletWrapper.Storage.getWalletSettings()
        return SettingsUIConfig(
            isBiometricLoginEnabled = config.isBiometricLoginEnabled,
            isPassphraseLoginEnabled = config.isPassphraseLoginEnabled,
            selectedBiometricModality = config.selectedBiometricModality,
            maximumAttemptsDuringVerification = settings?.verificationMaximumAttempts ?: 0,
            faceVerificationThreshold = settings?.faceVerificationThreshold ?: 0,
            fingerprintVerificationThreshold = settings?.fingerprintVerificationThreshold ?: 0,
            isUploadCredentialsToCloudSelected = settings?.uploadNewCredentialsToCloud ?: false,
            isDarkModeEnabled = config.isDarkModeEnabled,
            selectedLanguageCode = config.selectedLanguageCode
        )
    }
}
