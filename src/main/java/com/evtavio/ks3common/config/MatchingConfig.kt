/*
 * Face and fingerprint match thresholds, each defaulting to 4 unless a value is passed.
 */
package com.evtavio.ks3common.config

data class MatchingConfig(
    val faceMatchThreshold: Int = DEFAULT_MATCH_THRESHOLD,
    val fingerprintMatchThreshold: Int = DEFAULT_MATCH_THRESHOLD
) {
    companion object {
        const val DEFAULT_MATCH_THRESHOLD = 4
    }
}
