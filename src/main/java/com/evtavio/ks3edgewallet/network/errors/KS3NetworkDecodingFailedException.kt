/*
 * Error raised when request data cannot be converted, keeping the APIRequestModel and the value
 * that failed.
 */
package com.evtavio.ks3edgewallet.network.errors

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.network.base.APIRequestModel

/**
 * The description interpolates sortDescription, that is path and method, followed by the value.
 */
class KS3NetworkDecodingFailedException(
    val apiRequestModel: APIRequestModel,
    val value: String,
) : KS3Exception(
    description = "Failed to encode request data into the expected format ${apiRequestModel.sortDescription} value: $value",
    suggestion = "Check if the data conforms to the expected structure and try again",
    internalError = null,
    "ks3Error_apiError_decodingFailed"
)
