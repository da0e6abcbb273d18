package com.evtavio.interactions.presentation.fingercapture

import com.evtavio.ks3common.error.KS3Exception

/**
 * Shows the description of a detector error to the user
 */
internal suspend fun FingerCaptureViewModel.showDetectorError(
    error: KS3Exception
) {
    // Only the description reaches the user; the exception itself goes no further.
    showError(error.description)
}
