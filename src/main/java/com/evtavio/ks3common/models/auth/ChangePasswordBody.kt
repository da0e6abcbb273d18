package com.evtavio.ks3common.models.auth

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.models.biometric.BiometricTemplate

/**
 * Represents a request body for changing a user's password.
 *
 * @property biometricData JsonObject containing biometric authentication data.
 * @property oldPassword The user's current password.
 * @property newPassword The new password to be set.
 */
data class ChangePasswordBody(
    @SerializedName("biometricData") val biometricData: JsonObject,
    @SerializedName(value = "oldPassword") val oldPassword: String,
    @SerializedName(value = "newPassword") val newPassword: String,
) {

    companion object {

        /**
         * Creates a ChangePasswordBody instance with the provided biometric data and passwords.
         *
         * @param faceTemplateData Optional string representing face biometric data.
         * @param listFingerprintsBiometricTemplate Optional list of BiometricTemplate objects containing fingerprint data.
         * @param oldPassword The user's current password.
         * @param newPassword The new password to be set.
         * @return ChangePasswordBody instance containing all necessary data for the password change.
         */
        fun makeChangePasswordBody(
            faceTemplateData: String?,
            listFingerprintsBiometricTemplate: List<BiometricTemplate>?,
            oldPassword: String,
            newPassword: String,
        ): ChangePasswordBody {
            // This builds the same shape as makeLoginBiometricData: faceTemplate, plus
            // fingerprintTemplates entries with template and position.
            val biometricData = JsonObject()

            faceTemplateData?.let { biometricData.addProperty("faceTemplate", it) }

            // A null list leaves out fingerprintTemplates, and an empty list sends an empty array.
            // With both inputs null, biometricData is an empty object, never null.
            if (listFingerprintsBiometricTemplate != null) {
                val templates = JsonArray()

                for (it in listFingerprintsBiometricTemplate) {
                    // In apply the new object is the receiver, so it still refers to the current
                    // BiometricTemplate.
                    val it = JsonObject().apply {
                        addProperty("template", it.templateData)
                        addProperty("position", it.position)
                    }

                    templates.add(it)
                }

                biometricData.add("fingerprintTemplates", templates)
            }

            return ChangePasswordBody(
                biometricData = biometricData,
                oldPassword = oldPassword,
                newPassword = newPassword,
            )
        }
    }
}
