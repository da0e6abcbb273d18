package com.evtavio.ks3common.didcomm.didcommx.exception

/**
 * A key on a curve the encryption does not support.
 */
class UnsupportedCurveException(message: String) : DIDCommException(message)
