/*
 * Gson model holding a credential subject's authorizations, null when absent.
 */
package com.evtavio.ks3common.models.trust

import com.google.gson.annotations.SerializedName

data class TrustCredentialSubject(
    @SerializedName("authorizations") val authorizations: TrustAuthorizations? = null,
)
