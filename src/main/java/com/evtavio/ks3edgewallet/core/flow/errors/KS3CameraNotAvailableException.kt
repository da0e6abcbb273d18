/*
 * Signals that camera scanning during account registration is blocked by denied permissions,
 * pointing the user to device settings.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3CameraNotAvailableException : KS3Exception(
    description = "Camera scanning is unavailable due to denied permissions.",
    suggestion = "Grant camera permissions in device settings and try again.",
    localizedDescription = "ks3Error_accountRegistrationError_cameraNotAvailable"
)
