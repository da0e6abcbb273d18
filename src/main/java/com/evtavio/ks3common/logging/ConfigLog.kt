/*
 * Data class, so equality and copy come from both fields.
 */
package com.evtavio.ks3common.logging

data class ConfigLog(
    val sdkVersion: String,
    val tagPrefix: String? = null
)
