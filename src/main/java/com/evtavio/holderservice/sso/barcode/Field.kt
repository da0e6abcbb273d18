/*
 * Serializable record that pairs a list of path strings with a Filter.
 */
package com.evtavio.holderservice.sso.barcode

import kotlinx.serialization.Serializable

@Serializable
data class Field(
    val path: List<String>,
    val filter: Filter
)
