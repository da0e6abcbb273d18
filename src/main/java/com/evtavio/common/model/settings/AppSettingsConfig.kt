/*
 * Immutable app settings whose defaults turn off both login methods and dark mode, and pick face
 * modality and the default language.
 */
package com.evtavio.common.model.settings

data class AppSettingsConfig(
  val isBiometricLoginEnabled: Boolean = false,
  val isPassphraseLoginEnabled: Boolean = false,
  val selectedBiometricModality: String = BiometricModality.FACE.value,
  val isDarkModeEnabled: Boolean = false,
  val selectedLanguageCode: String = Language.defaultLanguageISOCode,
)
