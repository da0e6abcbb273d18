package com.evtavio.ks3common.didcomm.didcommx.exception

/**
 * A packed or plaintext message that cannot be parsed.
 */
class MalformedMessageException(message: String, cause: Throwable? = null) : DIDCommException(message, cause)
