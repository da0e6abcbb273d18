package com.evtavio.ks3common.models.auth

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Gson leaves out null properties by default, so unset optional fields are not written to the
 * serialized body.
 */
data class AuthUserEcosystemPortalModel(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("holderId") val holderId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("cloudLinkKey") val cloudLinkKey: String? = null,
) {
    /**
     * The factory copies username into firstName and lastName. A null email becomes a random UUID
     * address, which differs on every call.
     */
    companion object {
        /**
         * Creates an AuthUserEcosystemPortalModel from the given username, password, and email.
         * If email is null, a default email is generated using a random UUID.
         *
         * @param username The username.
         * @param password The password.
         * @param email The user's email (optional).
         * @return An instance of AuthUserEcosystemPortalModel.
         */
        fun createAuthUserEcosystemPortalModel(
            username: String,
            password: String,
            email: String?,
        ) = AuthUserEcosystemPortalModel(
            username = username,
            password = password,
            firstName = username,
            lastName = username,
            holderId = null,
            email = email ?: "${UUID.randomUUID()}@company.example",
            cloudLinkKey = null,
        )
    }
}
