/*
 * Holds the three base64url parts of a compact JWS and rejoins them, either whole or with the
 * payload left empty for detached use.
 */
package com.evtavio.ks3edgewallet.crypto

import com.google.gson.annotations.SerializedName

data class JwsModel (
    @SerializedName("protected")
    val protected: String = "",

    @SerializedName("payload")
    val payload: String = "",

    @SerializedName("signature")
    val signature: String = ""
) {
    val jwsWitPayload: String
        get() = "${protected}.${payload}.${signature}"
    val jwsWithoutPayload: String
        get() = "${protected}..${signature}"
}
