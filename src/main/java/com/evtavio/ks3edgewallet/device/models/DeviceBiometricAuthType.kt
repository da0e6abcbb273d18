/*
 * Lists the biometric kinds a device can report as available.
 */
package com.evtavio.ks3edgewallet.device.models

enum class DeviceBiometricAuthType {
    FACE,
    FINGERPRINT
}
