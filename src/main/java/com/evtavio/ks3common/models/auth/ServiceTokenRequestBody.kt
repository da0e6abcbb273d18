/*
 * Request body with one required audience string, which Gson maps to the key audience.
 */
package com.evtavio.ks3common.models.auth

import com.google.gson.annotations.SerializedName

data class ServiceTokenRequestBody(
    @SerializedName("audience") val audience: String
)
