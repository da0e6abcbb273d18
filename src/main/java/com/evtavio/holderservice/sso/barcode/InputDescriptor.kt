/*
 * Serializable record pairing a descriptor id with a Format and Constraints, all three required
 * when decoding.
 */
package com.evtavio.holderservice.sso.barcode

import kotlinx.serialization.Serializable

@Serializable
data class InputDescriptor(
    val id: String,
    val format: Format,
    val constraints: Constraints,
)
