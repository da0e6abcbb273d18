package com.evtavio.ks3common.didcomm.didcommx.exception

/**
 * A DID document lacks what DIDComm needs (a service, a key agreement method).
 */
open class DIDDocException(message: String) : DIDCommException(message)
