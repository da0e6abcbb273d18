package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

/**
 * Tied to denied camera permissions, under the registration localization key group.
 */
class KS3CameraNotAvailableException : KS3Exception(
    description = "Camera scanning is unavailable due to denied permissions.",
    solution = "Grant camera permissions in device settings and try again.",
    localizationKey = "ks3Error_accountRegistrationError_cameraNotAvailable"
)
