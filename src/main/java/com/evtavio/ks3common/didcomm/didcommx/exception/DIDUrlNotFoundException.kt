package com.evtavio.ks3common.didcomm.didcommx.exception

/**
 * A DID URL (key id) is not in the DID document.
 */
class DIDUrlNotFoundException(didUrl: String, did: String) : DIDDocException("The DID URL '$didUrl' not found in DID Doc '$did'")
