/*
 * Builds the error for an unsupported crypto curve; the message embeds curve.name, and the
 * suggestion lists P256, ED25519 and RSA as alternatives.
 */
package com.evtavio.ks3edgewallet.crypto.errors

import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.error.KS3Exception

class KS3CryptoUnsupportedCurveException(curve: CryptoCurve) : KS3Exception(
    description = "Curve ${curve.name} is unsupported",
    suggestion = "Try to use one of supported curves: P256, ED25519, RSA",
    localizedDescription = "ks3Error_cryptoError_unsupportedCurve",
    serviceInfo = "Information where from this error was called"
)
