/*
 * Error wrapping a non-null Throwable, passed both as cause and to the Error constructor.
 */
package com.evtavio.common.model

data class NetworkError(
    override val cause: Throwable,
) : Error(cause)
