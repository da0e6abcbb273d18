package com.evtavio.ks3native.exceptions

import java.io.IOException

/**
 * Base class for all exceptions thrown by the KS3 SDK.
 * It holds a description, service info, and other contextual information.
 *
 * @param description A brief, user-friendly message describing the exception.
 * @param serviceInfo Optional string providing details about the service or operation.
 * @param internalError Optional underlying Throwable that caused this exception.
 * @param suggestion Optional remedial action for the user.
 * @param localizedDescription Optional localized description of the exception.
 */
open class KS3Exception(
    var description: String,
    var serviceInfo: String? = null,
    var internalError: Throwable? = null,
    var suggestion: String? = null,
    var localizedDescription: String? = null,
) : IOException(description, internalError) {

    /**
     * Returns the message with the service info, suggestion and localized description appended.
     */
    override val message: String
        get() = "${super.message}\nService Info: $serviceInfo\nSuggestion: $suggestion\nLocalized: $localizedDescription"
}
