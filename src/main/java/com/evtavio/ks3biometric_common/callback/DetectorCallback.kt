/*
 * Receives a detector's output: status changes, detection events and failures.
 */
package com.evtavio.ks3biometric_common.callback

import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3common.error.KS3Exception

interface DetectorCallback {
    fun onNewStatus(detectorStatus: DetectorStatus)
    fun onDetected(event: DetectedEvent)
    /**
     * Failures arrive here as KS3Exception, not as a status.
     */
    fun onFail(error: KS3Exception)
}
