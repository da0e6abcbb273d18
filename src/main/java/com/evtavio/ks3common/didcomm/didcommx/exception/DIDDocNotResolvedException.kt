package com.evtavio.ks3common.didcomm.didcommx.exception

/**
 * The DID document of a DID could not be resolved.
 */
class DIDDocNotResolvedException(did: String) : DIDDocException("The DID '$did' is not found in DID Doc resolver")
