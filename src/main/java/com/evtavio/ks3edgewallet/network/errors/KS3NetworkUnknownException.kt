/*
 * Network error built with an empty description and no suggestion or internal error.
 */
package com.evtavio.ks3edgewallet.network.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3NetworkUnknownException : KS3Exception(
    description = "",
    suggestion = null,
    internalError = null,
    "ks3Error_apiError_unknown"
)
