/*
 * Serializable wrapper that carries a list of fingers through kotlinx.serialization.
 */
package com.evtavio.ks3common.biometric.finger

import kotlinx.serialization.Serializable

@Serializable
data class FingerprintData(val fingers: List<Finger>)
