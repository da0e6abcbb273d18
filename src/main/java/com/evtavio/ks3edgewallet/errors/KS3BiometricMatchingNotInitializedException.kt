/*
 * Error for using matching before setup; unlike the face and finger variants, it sets no
 * serviceInfo.
 */
package com.evtavio.ks3edgewallet.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricMatchingNotInitializedException : KS3Exception(
    "Matching SDK is not initialized",
    "Please call KS3Biometric.Match.setup before attempting to work with the Matching SDK",
    localizedDescription = "ks3Error_biometricsError_MatchingNotInitialized"
)
