package dalvitra

import com.nimbusds.jose.jwk.JWK

/**
 * A private key of this wallet under the verification method id (kid) it answers to.
 */
data class Secret(val kid: String, val jwk: JWK)
