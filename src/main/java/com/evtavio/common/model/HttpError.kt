/*
 * Error subtype pairing an HTTP status code with a non-null message.
 */
package com.evtavio.common.model

data class HttpError(
    val code: Int,
    override val message: String,
) : Error()
