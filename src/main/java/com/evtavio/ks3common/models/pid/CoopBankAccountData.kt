/*
 * Holds a bank account record that Gson fills from JSON. Each SerializedName ties one JSON key,
 * mostly PascalCase plus a lowercase "id", to a camelCase property. Every field is a nullable
 * String that defaults to null, so a key missing from the JSON leaves its property null.
 */
package com.evtavio.ks3common.models.pid

import com.google.gson.annotations.SerializedName

/**
 * Date-like fields such as RspDateTime and EffectiveDate stay raw strings, and nothing here parses
 * or checks their format.
 */
data class CoopBankAccountData(
    @SerializedName("id" ) val id : String?        = null,
    @SerializedName("AccountId"       ) val accountId       : String? = null,
    @SerializedName("AlphaCode"       ) val alphaCode       : String? = null,
    @SerializedName("FirstName"       ) val firstName       : String? = null,
    @SerializedName("InstitutionCode" ) val institutionCode : String? = null,
    @SerializedName("CurrCode"        ) val currCode        : String? = null,
    @SerializedName("CustomerId"      ) val customerId      : String? = null,
    @SerializedName("RspDateTime"     ) val rspDateTime     : String? = null,
    @SerializedName("VPan"            ) val vPan            : String? = null,
    @SerializedName("MaskedPan"       ) val maskedPan       : String? = null,
    @SerializedName("LastName"        ) val lastName        : String? = null,
    @SerializedName("Pan"             ) val pan             : String? = null,
    @SerializedName("EffectiveDate"   ) val effectiveDate   : String? = null
)
