/*
 * Immutable data class holding a single non-null BiometricTemplate.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.models.biometric.BiometricTemplate

data class BiometricTemplateDataWrapper(
    val biometricTemplate: BiometricTemplate
)
