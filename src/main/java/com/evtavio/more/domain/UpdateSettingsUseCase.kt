/*
 * Applies a partial settings change to two stores: app preferences in the local data store and
 * wallet settings held by the wallet storage wrapper. A null argument keeps the stored value, so
 * callers pass only what changed. The login flags and language code go to both stores, while
 * verification limits, thresholds and cloud upload go only to the wallet. Writes run in a fixed
 * order: wallet first, then local app settings, then the app locale.
 */
package com.evtavio.more.domain

import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.common.model.settings.Language
import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.WalletSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Use case to update app settings by saving user preferences across all settings groups
 */
class UpdateSettingsUseCase @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val localDataStore: LocalDataStore,
    private val appLocaleManager: AppLocaleManager
) {
    /**
     * For example, invoke(isDarkModeEnabled = true) changes only dark mode, copies every other
     * field unchanged and leaves the locale alone because no language was passed.
     */
    suspend operator fun invoke(
        isBiometricLoginEnabled: Boolean? = null,
        isPassphraseLoginEnabled: Boolean? = null,
        selectedBiometricModality: String? = null,
        maximumAttemptsDuringVerification: Int? = null,
        faceVerificationThreshold: Int? = null,
        fingerprintVerificationThreshold: Int? = null,
        isUploadCredentialsToCloudSelected: Boolean? = null,
        isDarkModeEnabled: Boolean? = null,
        selectedLanguage: Language? = null
    ): Result<AppSettingsConfig> {
        // Convert selected language to ISO code string
        val languageCode = getLanguageCode(selectedLanguage)

        // The storage reads and writes run on the injected IO dispatcher rather than the caller's.
        return withContext(ioDispatcher) {

            // Get current settings
            val currentWalletSettings = EdgeWalletWrapper.Storage.getWalletSettings()
            val currentAppSettings = localDataStore.getAppSettings()

            val finalBiometricLogin = isBiometricLoginEnabled ?: currentAppSettings.isBiometricLoginEnabled

            val finalPassphraseLogin = isPassphraseLoginEnabled ?: currentAppSettings.isPassphraseLoginEnabled

            val finalSelectedBiometricModality =
                selectedBiometricModality ?: currentAppSettings.selectedBiometricModality

            val finalDarkModeEnabled = isDarkModeEnabled ?: currentAppSettings.isDarkModeEnabled

            val finalAppSettings = currentAppSettings.copy(
                isBiometricLoginEnabled = finalBiometricLogin,
                isPassphraseLoginEnabled = finalPassphraseLogin,
                selectedBiometricModality = finalSelectedBiometricModality,
                isDarkModeEnabled = finalDarkModeEnabled,
                selectedLanguageCode = languageCode ?: currentAppSettings.selectedLanguageCode
            )

            // This check comes after the app settings are merged but before any write, so a
            // missing wallet record fails the update and neither store changes.
            if (currentWalletSettings == null) {
                return@withContext Result.failure(IllegalStateException("Current wallet settings are null"))
            }

            // Each wallet-only field falls back to the stored wallet value, and the wrapping
            // lambda is evaluated only when the argument is null.
            val finalMaxAttempts = maximumAttemptsDuringVerification ?: {
                currentWalletSettings.verificationMaximumAttempts
            }()

            val finalFaceThreshold =
                faceVerificationThreshold ?: { currentWalletSettings.faceVerificationThreshold }()

            val finalFingerprintThreshold =
                fingerprintVerificationThreshold ?: { currentWalletSettings.fingerprintVerificationThreshold }()

            val finalUpload =
                isUploadCredentialsToCloudSelected ?: { currentWalletSettings.uploadNewCredentialsToCloud }()


            // The merged login flags also used for app settings are mapped onto the wallet's
            // passcode and biometrics auth fields so both stores hold the same values.
            val finalWalletSettings = currentWalletSettings.copy(
                isOnPasscodeAuth = finalPassphraseLogin,
                isOnBiometricsAuth = finalBiometricLogin,
                verificationMaximumAttempts = finalMaxAttempts,
                faceVerificationThreshold = finalFaceThreshold,
                fingerprintVerificationThreshold = finalFingerprintThreshold,
                uploadNewCredentialsToCloud = finalUpload,
                selectedLanguageCode = languageCode ?: currentWalletSettings.selectedLanguageCode
            )

            // Update wallet settings in wallet storage
            val walletUpdateResult = EdgeWalletWrapper.Storage.updateWalletSettings(finalWalletSettings)
            // Returning here skips the local write and the locale change, so app settings stay
            // unchanged when the wallet write fails, and a failure without an exception gets a
            // generic one.
            if (walletUpdateResult.isFailure) {
                return@withContext Result.failure(
                    walletUpdateResult.exceptionOrNull() ?: Exception("Failed to update wallet settings")
                )
            }

            // Update app settings in local data store
            localDataStore.updateAppSettings(finalAppSettings)

            // Update the in-app language if one was selected
            languageCode?.let { updateInAppLanguage(it) }

            Result.success(finalAppSettings)
        }
    }

    /**
     * This is null when no language was chosen, which makes both copies keep their stored code and
     * skips the locale change.
     */
    private fun getLanguageCode(selectedLanguage: Language?): String? = selectedLanguage?.iso2Code

    private fun updateInAppLanguage(languageIsoCode: String) {
        appLocaleManager.changeLanguage(languageIsoCode)
    }
}
