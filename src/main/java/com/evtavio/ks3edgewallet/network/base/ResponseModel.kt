/*
 * Request outcome with a status, optional JSON objects and an optional error; isSuccess and
 * isFailure read only error, not statusCode.
 */
package com.evtavio.ks3edgewallet.network.base

import com.google.gson.JsonObject
import com.evtavio.ks3common.error.KS3Exception

data class ResponseModel(
    val statusCode: Int,
    val result: List<JsonObject>? = null,
    val error: KS3Exception? = null
) {
    val isFailure: Boolean
        get() = error != null
    val isSuccess: Boolean
        get() = error == null
}
