/*
 * Receives an authentication outcome: success, an error message, or a KS3Exception.
 */
package com.evtavio.ks3edgewallet.device.models

import com.evtavio.ks3common.error.KS3Exception

interface DeviceBiometricsAuthCallback {
    fun onSuccess()
    fun onError(message: String)
    fun onFail(e: KS3Exception)
}
