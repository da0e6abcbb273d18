package com.evtavio.ks3common.didcomm.didcommx

import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException

/**
 * The media type (typ header) of a DIDComm message: plaintext, signed (JWS) or encrypted (JWE).
 */
enum class Typ(val typ: String) {
    Encrypted("application/didcomm-encrypted+json"),
    Signed("application/didcomm-signed+json"),
    Plaintext("application/didcomm-plain+json");

    companion object {
        fun parse(str: String): Typ = entries.find { it.typ == str }
            ?: throw MalformedMessageException("Unsupported message typ '$str'")
    }
}
