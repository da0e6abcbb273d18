/*
 * Reports biometric support: the available types, none available, or a KS3Exception failure.
 */
package com.evtavio.ks3edgewallet.device.models

import com.evtavio.ks3common.error.KS3Exception

interface DeviceBiometricsSupportCallback {
    fun onAvailable(types: List<DeviceBiometricAuthType>)
    fun onUnavailable()
    fun onFail(e: KS3Exception)
}
