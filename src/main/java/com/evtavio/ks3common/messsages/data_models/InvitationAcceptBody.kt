/*
 * Carries an invitation acceptance: who accepted, who sent it, a Base64 thumbnail and a JSON trust
 * object.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class InvitationAcceptBody(
    @SerializedName("acceptedBy") val acceptedBy: String? = null,
    @SerializedName("accepterType") val accepterType: String? = null,
    @SerializedName("sentBy") val sentBy: String? = null,
    @SerializedName("sentByThumbnail") val sentByThumbnailBase64: String? = null,
    @SerializedName("trustVC") val trustVC: JsonObject? = null
)
