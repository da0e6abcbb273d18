package com.evtavio.more.presentation.settings

import com.evtavio.ui.components.selection.SettingSelectionType

/**
 * An unknown type throws IllegalArgumentException. Numeric values go through toInt, so "3" becomes
 * 3 and "3.5" throws NumberFormatException.
 */
internal suspend fun SettingsViewModel.onSettingSelectionItemSelectedState(settingSelectionType: String, selectedValue: String) =
    when (requireNotNull(SettingSelectionType.fromString(settingSelectionType)) { "Unknown setting selection type: $settingSelectionType" }) {
        SettingSelectionType.BIOMETRIC_MODALITY -> selectBiometricModality(selectedValue)
        SettingSelectionType.MAXIMUM_ATTEMPTS -> setMaximumAttemptsDuringVerification(selectedValue.toInt())
        SettingSelectionType.FACE_VERIFICATION_THRESHOLD -> setFaceVerificationThreshold(selectedValue.toInt())
        SettingSelectionType.FINGERPRINT_VERIFICATION_THRESHOLD -> setFingerprintVerificationThreshold(selectedValue.toInt())
        SettingSelectionType.LANGUAGE -> {
            // The lookup is by language name, not ISO code.
            val language = requireNotNull(getLanguageByNameUseCase(selectedValue)) { "Unknown language: $selectedValue" }
            changeLanguage(language)
        }
    }
