package dalvitra

import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.UnprotectedHeader
import com.nimbusds.jose.crypto.impl.AESKW
import com.nimbusds.jose.crypto.impl.ContentCryptoProvider
import com.nimbusds.jose.crypto.impl.ECDH1PU
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.gen.ECKeyGenerator
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.Pair

/**
 * Authenticated encryption (ECDH-1PU+A256KW) from a sender EC key to several recipient EC keys:
 * the EC counterpart of Ecdh1puEncrypter (X25519). The content is encrypted once; each recipient's
 * wrapping key is derived from the sender, recipient and ephemeral keys and the tag.
 */
class Ecdh1puEcEncrypter(
    private val senderKey: ECKey,
    private val recipientKeys: List<Pair<UnprotectedHeader, ECKey>>,
) : EcdhKeyAgreement(senderKey.curve), JweEncrypter {

    override fun getSupportedCurves(): Set<Curve> = setOf(Curve.P_256, Curve.P_384, Curve.P_521)

    override fun encrypt(header: JWEHeader, clearText: ByteArray): JweEncryptionResult {
        if (recipientKeys.isEmpty()) throw JOSEException("Content MUST be encrypted")
        val ephemeral = ECKeyGenerator(curve).generate()
        val full = JWEHeader.Builder(header).ephemeralPublicKey(ephemeral.toPublicJWK()).build()
        val cek = ContentCryptoProvider.generateCEK(full.encryptionMethod, jcaContext.secureRandom)
        val content = JweCrypto.encrypt(full, clearText, cek, null, jcaContext)
        concatKDF.jcaContext.provider = jcaContext.macProvider
        val entries = recipientKeys.map { (kid, key) ->
            val z = ECDH1PU.deriveSenderZ(senderKey.toECPrivateKey(), key.toECPublicKey(), ephemeral.toECPrivateKey(), jcaContext.keyEncryptionProvider)
            val kek = ECDH1PU.deriveSharedKey(full, z, content.authTag, concatKDF)
            RecipientEntry(kid, Base64URL.encode(AESKW.wrapCEK(cek, kek, jcaContext.keyEncryptionProvider)))
        }
        return JweEncryptionResult(content.header, entries, content.iv, content.cipherText, content.authTag)
    }

    private operator fun <L, R> Pair<L, R>.component1(): L = left
    private operator fun <L, R> Pair<L, R>.component2(): R = right
}
