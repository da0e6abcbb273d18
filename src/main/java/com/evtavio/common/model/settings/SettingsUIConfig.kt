/*
 * Holds the same fields as AppSettingsConfig plus an attempt limit, verification thresholds and a
 * cloud upload choice.
 */
package com.evtavio.common.model.settings

data class SettingsUIConfig(
  val isBiometricLoginEnabled: Boolean = false,
  val isPassphraseLoginEnabled: Boolean = false,
  val selectedBiometricModality: String = BiometricModality.FACE.value,
  val maximumAttemptsDuringVerification: Int = 0,
  val faceVerificationThreshold: Int = 0,
  val fingerprintVerificationThreshold: Int = 0,
  val isUploadCredentialsToCloudSelected: Boolean = false,
  val isDarkModeEnabled: Boolean = false,
  val selectedLanguageCode: String = Language.defaultLanguageISOCode,
)
