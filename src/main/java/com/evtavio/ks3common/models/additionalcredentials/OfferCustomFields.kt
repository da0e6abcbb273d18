/*
 * Optional extra settings for an offer, which Gson reads from the JSON key customFields.
 */
package com.evtavio.ks3common.models.additionalcredentials

import com.google.gson.annotations.SerializedName

data class OfferCustomFields(
    @SerializedName("credentialNameSuffixField")
    val credentialNameSuffixField: String?,
    val credentialCategory: String? = null
)
