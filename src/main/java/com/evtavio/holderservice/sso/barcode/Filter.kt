/*
 * Serializable holder for a single type string, nested inside each Field.
 */
package com.evtavio.holderservice.sso.barcode

import kotlinx.serialization.Serializable

@Serializable
data class Filter(
    val type: String
)
