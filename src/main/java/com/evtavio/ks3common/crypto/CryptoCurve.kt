/*
 * Enumerates key curve and algorithm kinds, each with its display string.
 */
package com.evtavio.ks3common.crypto

enum class CryptoCurve(val nameValue: String) {
    P256("P-256"),
    ED25519("Ed25519"),
    X25519("X25519"),
    BBS("BBS+"),
    RSA("RSA"),
}
