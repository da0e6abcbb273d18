/*
 * Error for using face features before setup; it carries a localizedDescription key for translated
 * messages and names its source in serviceInfo.
 */
package com.evtavio.ks3edgewallet.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3BiometricFaceNotInitializedException : KS3Exception(
    "Face SDK is not initialized",
    "Please call KS3Biometric.Face.setup before attempting to work with the Face SDK",
    serviceInfo = "FaceDetector: BiometricSDKContainer.getFaceSdk()",
    localizedDescription = "ks3Error_biometricsError_faceNotInitialized"

)
