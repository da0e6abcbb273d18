/*
 * Maps settings enums to localized display names through StringResourceProvider, so callers need
 * no Compose context to label them.
 */
package com.evtavio.ui.utils

import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.model.settings.Language
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.ui.R

fun BiometricModality.getName(stringResourceProvider: StringResourceProvider): String {
    // The when has no else branch, so adding an enum constant will not compile until it gets a
    // string here.
    return when (this) {
        BiometricModality.FACE -> stringResourceProvider.getString(R.string.ks3UI_settings_security_biometric_modality_face)
        BiometricModality.FINGERPRINT -> stringResourceProvider.getString(R.string.ks3UI_settings_security_biometric_modality_fingerprints)
    }
}

fun Language.getName(stringResourceProvider: StringResourceProvider): String {
    return when (this) {
        Language.ENGLISH -> stringResourceProvider.getString(R.string.ks3UI_settings_app_language_english)
    }
}
