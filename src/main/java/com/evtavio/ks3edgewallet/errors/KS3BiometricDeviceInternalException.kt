/*
 * Generic error for internal device biometric failures, built from two positional messages only.
 */
package com.evtavio.ks3edgewallet.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricDeviceInternalException : KS3Exception(
    "An internal error occurred while trying to use device's biometric features",
    "Please take a look at the internal error"
)
