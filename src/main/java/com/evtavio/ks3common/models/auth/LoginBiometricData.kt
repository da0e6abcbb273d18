/*
 * Carries an optional face template string, which Gson reads and writes under the key
 * faceTemplate.
 */
package com.evtavio.ks3common.models.auth

import com.google.gson.annotations.SerializedName

data class LoginBiometricData(
    @SerializedName("faceTemplate")
    val faceTemplate: String? = null,
)
