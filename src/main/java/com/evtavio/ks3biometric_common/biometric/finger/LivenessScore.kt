/*
 * Pairs a position with the liveness score reported for it.
 */
package com.evtavio.ks3biometric_common.biometric.finger

data class LivenessScore(
    val position: Int,
    val score: Float
)
