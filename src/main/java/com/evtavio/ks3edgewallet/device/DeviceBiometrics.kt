/*
 * Exposes device biometric checks through one shared object that forwards both calls, arguments
 * unchanged, to a single internal BiometricPlaceholder. Results arrive only through the supplied
 * callbacks, never as return values.
 */
package com.evtavio.ks3edgewallet.device

import android.content.Context
import com.evtavio.ks3edgewallet.device.models.DeviceBiometricsAuthCallback
import com.evtavio.ks3edgewallet.device.models.DeviceBiometricsSupportCallback
import jalveno.BiometricPlaceholder

object DeviceBiometrics {
    /**
     * Created once with the object, so every caller shares this instance.
     */
    private val deviceBiometricsInternal = BiometricPlaceholder()

    /**
     * Check if hardware is available
     */
    fun checkIfAvailableDeviceBiometrics(
        context: Context,
        deviceBiometricsSupportCallback: DeviceBiometricsSupportCallback
    ) {
        deviceBiometricsInternal.checkIfAvailableDeviceBiometrics(context, deviceBiometricsSupportCallback)
    }

    /**
     * Request authentication
     */
    fun requestAuthentication(
        activityContext: Context,
        title: String,
        subtitle: String? = null,
        description: String? = null,
        negativeButtonText: String?,
        deviceBiometricsAuthCallback: DeviceBiometricsAuthCallback
    ) {
        // Subtitle and description default to null, but negativeButtonText must always be passed,
        // even as null.
        deviceBiometricsInternal.requestAuthentication(activityContext, title, subtitle, description, negativeButtonText, deviceBiometricsAuthCallback)
    }

}
