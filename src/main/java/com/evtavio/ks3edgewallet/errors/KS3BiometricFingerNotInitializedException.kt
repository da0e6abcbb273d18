/*
 * Error for using finger features before setup; like its face counterpart, it carries a
 * localizedDescription key and names its source in serviceInfo.
 */
package com.evtavio.ks3edgewallet.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricFingerNotInitializedException : KS3Exception(
    "Finger SDK is not initialized",
    "Please call KS3Biometric.Finger.setup before attempting to work with the Finger SDK",
    serviceInfo = "FingerDetector: BiometricSDKContainer.getFingerSdk()",
    localizedDescription = "ks3Error_biometricsError_fingerNotInitialized"
)
