package dalvitra

import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.Payload
import com.nimbusds.jose.UnprotectedHeader
import com.nimbusds.jose.crypto.impl.AESKW
import com.nimbusds.jose.crypto.impl.ConcatKDF
import com.nimbusds.jose.crypto.impl.ContentCryptoProvider
import com.nimbusds.jose.crypto.impl.ECDH
import com.nimbusds.jose.jca.JWEJCAContext
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.jwk.OctetKeyPair
import com.nimbusds.jose.jwk.gen.ECKeyGenerator
import com.nimbusds.jose.jwk.gen.OctetKeyPairGenerator
import com.nimbusds.jose.util.Base64URL
import com.evtavio.ks3common.didcomm.didcommx.Typ
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedCurveException
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedJWKException
import com.evtavio.ks3common.didcomm.didcommx.utils.calculateAPV
import javax.crypto.SecretKey

/**
 * Anonymous encryption (anoncrypt) of a message to recipient keys of one curve: one ephemeral key
 * (epk), ECDH-ES per recipient, the content key wrapped with AES key wrap for each.
 */
object MessageEncryptor {
    fun encrypt(payload: String, encAlg: EncryptionAlgorithm, to: List<Recipient>): EncryptResult {
        if (to.isEmpty()) throw UnsupportedCurveException("No recipient keys to encrypt to")
        val curve = to.first().curve ?: throw UnsupportedJWKException(to.first().jwk.javaClass.name)
        if (to.any { it.curve != curve }) throw UnsupportedCurveException("Recipient keys are on different curves")
        val enc = when (encAlg) {
            EncryptionAlgorithm.A256CBC_HS512_ECDH_ES_A256KW -> EncryptionMethod.A256CBC_HS512
            EncryptionAlgorithm.A256GCM_ECDH_ES_A256KW -> EncryptionMethod.A256GCM
        }
        val kids = to.map { it.id }.sorted()
        val ephemeral: JWK = when (to.first().jwk) {
            is ECKey -> ECKeyGenerator(curve).generate()
            is OctetKeyPair -> OctetKeyPairGenerator(curve).generate()
            else -> throw UnsupportedJWKException(to.first().jwk.javaClass.name)
        }
        val header = JWEHeader.Builder(JWEAlgorithm.ECDH_ES_A256KW, enc)
            .type(JOSEObjectType(Typ.Encrypted.typ))
            .agreementPartyVInfo(calculateAPV(kids))
            .ephemeralPublicKey(ephemeral.toPublicJWK())
            .build()
        val jca = JWEJCAContext()
        val concatKDF = ConcatKDF("SHA-256")
        val cek = ContentCryptoProvider.generateCEK(enc, jca.secureRandom)
        val recipients = to.sortedBy { it.id }.map { recipient ->
            val z = sharedSecret(recipient.jwk, ephemeral)
            val kek = ECDH.deriveSharedKey(header, z, concatKDF)
            RecipientEntry(
                UnprotectedHeader.Builder().keyID(recipient.id).build(),
                Base64URL.encode(AESKW.wrapCEK(cek, kek, jca.keyEncryptionProvider)),
            )
        }
        val jwe = JweObject(header, Payload(payload))
        jwe.encrypt(object : JweEncrypter {
            override fun encrypt(header: JWEHeader, clearText: ByteArray): JweEncryptionResult {
                val content = JweCrypto.encrypt(header, clearText, cek, null, jca)
                return JweEncryptionResult(content.header, recipients, content.iv, content.cipherText, content.authTag)
            }
        })
        return EncryptResult(jwe.serialize(), kids, null)
    }

    /**
     * ECDH of a public key with a private key of the same curve (either may be the ephemeral one).
     */
    fun sharedSecret(publicKey: JWK, privateKey: JWK): SecretKey = when {
        publicKey is ECKey && privateKey is ECKey ->
            ECDH.deriveSharedSecret(publicKey.toECPublicKey(), privateKey.toECPrivateKey(), null)
        publicKey is OctetKeyPair && privateKey is OctetKeyPair ->
            ECDH.deriveSharedSecret(publicKey.toPublicJWK(), privateKey)
        else -> throw UnsupportedJWKException(publicKey.javaClass.name)
    }
}
