/*
 * Default wallet user settings, held as top-level constants that serve as the constructor defaults
 * of the immutable WalletSettings data class.
 */
package com.evtavio.ks3common.data

import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder

const val DEF_IS_ON_PASSCODE_AUTH = true
const val DEF_IS_ON_EMAIL_NOTIFICATION = true
const val DEF_IS_ON_PUSH_NOTIFICATION = true
const val DEF_MAX_VERIFICATION_ATTEMPTS = 3
const val DEF_IS_ON_BIOMETRIC_AUTH = true
const val DEF_UPLOAD_CREDENTIALS_TO_CLOUD = true
const val DEF_SELECTED_LANGUAGE_CODE = "en"

/**
 * The language default is read from the SDK config each time an instance is built without one, and
 * falls back to DEF_SELECTED_LANGUAGE_CODE when the config or its code is null.
 */
data class WalletSettings(
    val isOnPasscodeAuth: Boolean = DEF_IS_ON_PASSCODE_AUTH,
    val isOnEmailNotification: Boolean = DEF_IS_ON_EMAIL_NOTIFICATION,
    val isOnPushNotification: Boolean = DEF_IS_ON_PUSH_NOTIFICATION,
    val isOnBiometricsAuth: Boolean = DEF_IS_ON_BIOMETRIC_AUTH,
    val verificationMaximumAttempts: Int = DEF_MAX_VERIFICATION_ATTEMPTS,
    val faceVerificationThreshold: Int = 4,
    val fingerprintVerificationThreshold: Int = 4,
    val uploadNewCredentialsToCloud: Boolean = DEF_UPLOAD_CREDENTIALS_TO_CLOUD,
    val selectedLanguageCode: String = EdgeWalletSDKConfigHolder.config?.defaultLanguageCode ?: DEF_SELECTED_LANGUAGE_CODE,
)
