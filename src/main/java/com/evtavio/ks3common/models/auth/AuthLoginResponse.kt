package com.evtavio.ks3common.models.auth

import com.google.gson.annotations.SerializedName

/**
 * Represents the response received after a login attempt.
 *
 * @property accessToken Token used for authentication.
 * @property refreshToken Token used to obtain new access tokens.
 * @property phoneVerified Indicates whether the user's phone number has been verified.
 * @property emailVerified Indicates whether the user's email address has been verified.
 */
data class AuthLoginResponse(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("phoneVerified") val phoneVerified: Boolean? = null,
    @SerializedName("emailVerified") val emailVerified: Boolean? = null,
)
