package dalvitra

import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.jwk.OctetKeyPair
import com.nimbusds.jose.util.Base64URL
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedCurveException
import java.util.Optional

/**
 * This wallet's secrets for one session: every kid (the verification method ids of the account)
 * answers to the first crypto key, the key those methods were picked for. A P-256 key holds the
 * 64-byte X||Y public key and the 32-byte private scalar; X25519/Ed25519 keys 32 bytes each.
 */
class SessionState(kids: List<String>, cryptoKeys: List<Pair<CryptoKey, Any?>>) : SecretResolver {
    val keys: List<Secret> = cryptoKeys.firstOrNull()?.first?.let { key ->
        val jwk = key.toPrivateJwk()
        kids.map { Secret(it, jwk) }
    } ?: emptyList()

    override fun findVerificationMethod(id: String): Optional<Secret> =
        Optional.ofNullable(keys.lastOrNull { it.kid == id })

    override fun collectIds(list: List<String>): Set<String> =
        list.filter { kid -> keys.any { it.kid == kid } }.toSet()

    private fun CryptoKey.toPrivateJwk(): JWK {
        val pub = publicKey ?: throw UnsupportedCurveException("The key ${id} has no public key")
        val priv = privateKey ?: throw UnsupportedCurveException("The key ${id} has no private key")
        return when (curve) {
            CryptoCurve.P256 -> ECKey.Builder(
                Curve.P_256,
                Base64URL.encode(pub.copyOfRange(0, 32)),
                Base64URL.encode(pub.copyOfRange(32, 64)),
            ).d(Base64URL.encode(priv)).build()
            CryptoCurve.X25519 -> OctetKeyPair.Builder(Curve.X25519, Base64URL.encode(pub)).d(Base64URL.encode(priv)).build()
            CryptoCurve.ED25519 -> OctetKeyPair.Builder(Curve.Ed25519, Base64URL.encode(pub)).d(Base64URL.encode(priv)).build()
            else -> throw UnsupportedCurveException("The curve ${curve.nameValue} is not supported")
        }
    }
}
