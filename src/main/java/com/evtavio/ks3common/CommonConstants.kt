/*
 * Shared constants: logger tags, an identifier key and a default lockout duration.
 */
package com.evtavio.ks3common

object CommonConstants {
    const val BIOMETRIC_LOGGER_TAG = "KS3BIOMETRIC"
    const val NETWORK_LOGGER_TAG = "KS3API"
    const val IDENTIFIER_KEY = "identifier"
    /**
     * 180 seconds is three minutes.
     */
    const val DEFAULT_LOCKOUT_TIME_SECONDS = 180
}
