package com.evtavio.ks3common.didcomm.didcommx.exception

/**
 * Base of the DIDComm errors.
 */
open class DIDCommException(message: String, cause: Throwable? = null) : Exception(message, cause)
