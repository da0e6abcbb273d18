/*
 * Describes one offered credential; isAvailable is the only mutable field and starts true, while
 * offerType and customFields may be absent.
 */
package com.evtavio.ks3common.models.additionalcredentials

import com.google.gson.annotations.SerializedName

data class CredentialOffer(
    val id: String,
    val credentialName: String,
    val credentialType: String,
    val offerMessage: String,
    val offerType: String? = null,
    @SerializedName("customFields")
    val customFields: OfferCustomFields? = null,
    var isAvailable: Boolean = true
)
