package dalvitra

import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.UnprotectedHeader
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.Pair

/**
 * Decrypts anoncrypt (ECDH-ES) JWE content with the recipients' private EC keys (P-256, P-384,
 * P-521); EcdhDecrypter does the same for X25519.
 */
class EcdhEcDecrypter(private val recipientKeys: List<Pair<UnprotectedHeader, ECKey>>) :
    EcdhKeyAgreementBase(recipientKeys.first().right.curve), KeyDecrypter {

    override fun getSupportedCurves(): Set<Curve> = setOf(Curve.P_256, Curve.P_384, Curve.P_521)

    override fun decrypt(header: JWEHeader, recipients: List<*>?, iv: Base64URL?, cipherText: Base64URL, authTag: Base64URL?): ByteArray {
        val epk = header.ephemeralPublicKey as? ECKey ?: throw JOSEException("Missing ephemeral public key epk JWE header parameter")
        val sharedSecrets = recipientKeys.map {
            if (it.right.curve != epk.curve) throw JOSEException("Curve of ephemeral public key does not match curve of private key")
            Pair.of(it.left, MessageEncryptor.sharedSecret(epk, it.right))
        }
        return decryptWithSharedSecrets(header, sharedSecrets, recipients, iv, cipherText, authTag)
    }
}
