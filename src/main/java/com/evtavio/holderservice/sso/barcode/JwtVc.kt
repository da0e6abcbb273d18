/*
 * Serializable wrapper for a list of algorithm strings, encoded under the key "alg".
 */
package com.evtavio.holderservice.sso.barcode

import kotlinx.serialization.Serializable

@Serializable
data class JwtVc(
    val alg: List<String>,
)
