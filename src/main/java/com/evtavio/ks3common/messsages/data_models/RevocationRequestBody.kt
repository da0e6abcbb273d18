/*
 * Names the attestation to revoke; callers must pass it, even null.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class RevocationRequestBody(
    @SerializedName("attestationID") val attestationId: String?
)
