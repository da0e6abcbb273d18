/*
 * Timeout error with a fixed description and suggestion; the request text given to the constructor
 * appears only in serviceInfo.
 */
package com.evtavio.ks3edgewallet.network.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3NetworkRequestTimeoutException(
    request: String,
) : KS3Exception(
    description = "The network request timed out",
    suggestion = "Check the network connection and consider increasing the timeout duration.",
    internalError = null,
    "ks3Error_apiError_timeout",
    serviceInfo = "The network request timed out $request"
)
