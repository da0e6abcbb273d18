/*
 * One API call to run: path, verb, headers, optional JSON body and a default-token flag.
 */
package com.evtavio.ks3edgewallet.network.base

import com.google.gson.JsonElement

class APIRequestModel(
    val path: String,
    val method: APIRequestMethod,
    var headers: Map<String, String> = mutableMapOf(),
    model: JsonElement? = null,
    var useDefaultToken: Boolean = true,
) {
    val data: JsonElement? = model

    /**
     * Label reused in the description of KS3NetworkDecodingFailedException.
     */
    val sortDescription: String
        get() = "Path: $path, Method: $method"
}
