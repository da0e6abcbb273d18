/*
 * Error for a lost connection; serviceInfo appends the failed request text.
 */
package com.evtavio.ks3common.error

class KS3NetworkDownException(request: String) : KS3Exception(
    description = "The network connection was lost during the request",
    suggestion = "Check the network connection and retry the request",
    localizedDescription = "ks3Error_apiError_networkDown",
    serviceInfo = "The network connection was lost during the request $request"
)
