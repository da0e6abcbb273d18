package com.evtavio.ks3edgewallet.network.errors

import com.evtavio.ks3common.error.KS3Exception

/**
 * request appears only in rootCauseDescription; the user-facing message stays generic.
 */
class KS3NetworkRequestTimeoutException(
    request: String,
) : KS3Exception(
    userFacingMessage = "The network request timed out",
    recoverySuggestion = "Check the network connection and consider increasing the timeout duration.",
    rootCause = null,
    "ks3Error_apiError_timeout",
    rootCauseDescription = "The network request timed out $request"
)
