/*
 * Holds the phone and email verification flags for Gson, and either flag may be null when not
 * given.
 */
package com.evtavio.ks3common.models.auth

import com.google.gson.annotations.SerializedName

data class OTPStatusRequest(
    @SerializedName("phoneVerified")
    val phoneVerified: Boolean? = null,
    @SerializedName("emailVerified")
    val emailVerified: Boolean? = null,
)
