/*
 * Signals that biometric login cannot start because biometric data is missing or unset, and
 * suggests the passphrase instead.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricsAuthNotAvailableFailedException : KS3Exception(
    description = "Biometric authentication is unavailable due to missing or unconfigured biometric data.",
    suggestion = "Try logging in using your passphrase",
    localizedDescription = "ks3Error_loginError_biometricsDataNotAvailable"
)
