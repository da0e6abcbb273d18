/*
 * Serializable wrapper around a JwtVc, stored under the serialized key jwt_vc.
 */
package com.evtavio.holderservice.sso.barcode

import kotlinx.serialization.Serializable

@Serializable
data class Format(
    val jwt_vc: JwtVc
)
