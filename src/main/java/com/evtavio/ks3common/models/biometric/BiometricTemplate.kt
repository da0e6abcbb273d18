/*
 * Gson model of one biometric template, where id, modality, template data and quality score must
 * be given, while position defaults to UNKNOWN and format to Tech5.
 */
package com.evtavio.ks3common.models.biometric

import com.google.gson.annotations.SerializedName

data class BiometricTemplate(

    @SerializedName("id")
    val id: Int,

    @SerializedName("modality")
    val modality: String,

    @SerializedName("templateData")
    val templateData: String,

    @SerializedName("qualityScore")
    val qualityScore: Int,

    @SerializedName("position")
    val position: String = "UNKNOWN",

    @SerializedName("templateFormat")
    val templateFormat: String = "Tech5"
)
