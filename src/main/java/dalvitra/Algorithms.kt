package dalvitra

/**
 * Anonymous (anoncrypt) encryption: content encryption with ECDH-ES+A256KW key wrapping.
 */
enum class EncryptionAlgorithm {
    A256CBC_HS512_ECDH_ES_A256KW,
    A256GCM_ECDH_ES_A256KW,
}

/**
 * Authenticated (authcrypt) encryption: A256CBC-HS512 with ECDH-1PU+A256KW key wrapping.
 */
enum class AuthEncryptionAlgorithm {
    A256CBC_HS512_ECDH_1PU_A256KW,
}

/**
 * Signature algorithms of a signed (JWS) message.
 */
enum class SignAlgorithm {
    ED25519,
    ES256,
}
