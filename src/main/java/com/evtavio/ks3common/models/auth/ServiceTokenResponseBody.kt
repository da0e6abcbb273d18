/*
 * Response body that pairs a required audience string with a required token string.
 */
package com.evtavio.ks3common.models.auth

import com.google.gson.annotations.SerializedName

data class ServiceTokenResponseBody(
    @SerializedName("audience") val audience: String,
    @SerializedName("token") val token: String
)
