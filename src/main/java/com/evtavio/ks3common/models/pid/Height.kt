/*
 * Holds a height as a type, a unit code and an integer value.
 */
package com.evtavio.ks3common.models.pid

data class Height(
    val type: String? = null,
    val unitCode: String? = null,
    val value: Int? = null
)
