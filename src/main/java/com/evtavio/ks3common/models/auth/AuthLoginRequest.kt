package com.evtavio.ks3common.models.auth

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.models.biometric.BiometricTemplate

/**
 * Represents a login request containing all necessary authentication data.
 *
 * @property username The username of the user logging in.
 * @property password The user's password.
 * @property grantType The type of authorization grant.
 * @property biometricData Optional JsonObject containing biometric authentication data.
 */
data class AuthLoginRequest(
    @SerializedName("username") val username: String,
    @SerializedName(value = "password") val password: String? = null,
    @SerializedName("grantType") val grantType: String? = null,
    @SerializedName(value = "biometricData") val biometricData: JsonObject? = null,
) {

    companion object {

        /**
         * Creates a JsonObject containing formatted biometric authentication data.
         *
         * @param faceTemplate Optional string representing face biometric data.
         * @param listFingerprintsBiometricTemplate Optional list of BiometricTemplate objects containing fingerprint data.
         * @return JsonObject containing properly formatted biometric data for authentication.
         */
        fun makeLoginBiometricData(
            faceTemplate: String?,
            listFingerprintsBiometricTemplate: List<BiometricTemplate>?,
        ): JsonObject {
            // The object is always returned. When both inputs are null, the result is an empty
            // object, never null.
            val biometricData = JsonObject()

            faceTemplate?.let { biometricData.addProperty("faceTemplate", it) }

            // A null list leaves out the fingerprintTemplates key. An empty list still sends an
            // empty array.
            if (listFingerprintsBiometricTemplate != null) {
                val templates = JsonArray()

                for (it in listFingerprintsBiometricTemplate) {
                    // Inside apply the new JsonObject is the receiver, so it still names the loop
                    // element. Array order follows list order.
                    val it = JsonObject().apply {
                        addProperty("template", it.templateData)
                        addProperty("position", it.position)
                    }

                    templates.add(it)
                }

                biometricData.add("fingerprintTemplates", templates)
            }

            return biometricData
        }
    }
}
