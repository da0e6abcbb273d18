/*
 * Serializable holder for a list of `Field` constraint entries.
 */
package com.evtavio.holderservice.sso.barcode

import kotlinx.serialization.Serializable

@Serializable
data class Constraints(
    val fields: List<Field>
)
