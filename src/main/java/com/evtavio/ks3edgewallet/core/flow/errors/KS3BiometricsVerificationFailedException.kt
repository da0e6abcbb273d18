/*
 * Signals a failed biometric match, with fixed English text, a retry-or-passphrase suggestion and
 * a localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricsVerificationFailedException : KS3Exception(
    description = "Biometric authentication failed.",
    suggestion = "Retry authentication or use your passphrase to log in.",
    localizedDescription = "ks3Error_loginError_biometricsVerificationFailed"
)
