/*
 * Error for failed finger initialization; only errorCode is embedded, and it prints as "null" when
 * absent.
 */
package com.evtavio.ks3edgewallet.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricFingerInitFailedException(errorCode: Int?) : KS3Exception(
    "Initialization failed: error code: $errorCode",
    "Check if you have a license for your package name",
    serviceInfo = "KS3Biometric.Finger.setup()"
)
