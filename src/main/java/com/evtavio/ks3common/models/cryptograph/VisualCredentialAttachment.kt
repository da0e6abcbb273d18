/*
 * Holds the cryptograph string Gson reads from a credential attachment.
 */
package com.evtavio.ks3common.models.cryptograph

import com.google.gson.annotations.SerializedName

data class VisualCredentialAttachment(
    @SerializedName("cryptograph")
    val cryptograph: String? = null
)
