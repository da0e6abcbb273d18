/*
 * Holds an optional OkHttp Request, a status code and the server message; only the message is
 * passed to KS3Exception.
 */
package com.evtavio.ks3edgewallet.network.errors

import com.evtavio.ks3common.error.KS3Exception
import okhttp3.Request

class KS3NetworkRequestFailedException(
    val request: Request? = null,
    val statusCode: Int,
    val messageFromServer: String,
) : KS3Exception(messageFromServer)
