/*
 * Mutable data class holding a single non-null BiometricData value.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.models.biometric.BiometricData

data class BiometricDataWrapper (
    var biometricData: BiometricData
)
