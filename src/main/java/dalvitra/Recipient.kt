package dalvitra

import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.jwk.OctetKeyPair

/**
 * A recipient key: the verification method id (kid) and its public JWK.
 */
data class Recipient(val id: String, val jwk: JWK) {
    val curve: Curve?
        get() = when (jwk) {
            is ECKey -> jwk.curve
            is OctetKeyPair -> jwk.curve
            else -> null
        }
}
