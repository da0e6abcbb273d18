package com.evtavio.ks3common.didcomm.didcommx

/**
 * The verification method types of a DID document that DIDComm keys come in.
 */
enum class VerificationMethodType {
    JSON_WEB_KEY_2020,
    X25519_KEY_AGREEMENT_KEY_2019,
    ED25519_VERIFICATION_KEY_2018,
    X25519_KEY_AGREEMENT_KEY_2020,
    ED25519_VERIFICATION_KEY_2020,
    OTHER,
}
