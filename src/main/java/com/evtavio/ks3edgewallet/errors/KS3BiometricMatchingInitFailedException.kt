/*
 * Error for failed matching initialization; errorCode and packageName appear in the message, as
 * "null" when missing.
 */
package com.evtavio.ks3edgewallet.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricMatchingInitFailedException(errorCode: Int?, packageName: String?) : KS3Exception(
    "Initialization failed: error code: $errorCode",
    "Check if you have a license for this package name: $packageName",
    serviceInfo = "KS3Biometric.Match.setup()"
)
