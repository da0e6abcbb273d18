package com.evtavio.ks3common.didcomm.didcommx.exception

/**
 * A JWK type (by class name) the encryption does not support.
 */
class UnsupportedJWKException(jwk: String) : DIDCommException("The JWK $jwk is not supported")
