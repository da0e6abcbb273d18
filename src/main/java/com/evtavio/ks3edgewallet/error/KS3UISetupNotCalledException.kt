/*
 * Error for starting the camera before setup() has run; unlike several sibling errors, it sets no
 * localizedDescription key.
 */
package com.evtavio.ks3edgewallet.error

import com.evtavio.ks3common.error.KS3Exception

class KS3UISetupNotCalledException : KS3Exception(
    description = "setup() function was not called",
    suggestion = "Please make sure to call setup() function before trying to start the camera",
    serviceInfo = "BiometricScanView.startCamera()"
)
