package dalvitra

import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.jwk.OctetKeyPair
import com.nimbusds.jose.util.Base64URL
import com.evtavio.ks3common.didcomm.didcommx.VerificationMaterial
import com.evtavio.ks3common.didcomm.didcommx.VerificationMaterialFormat
import com.evtavio.ks3common.didcomm.didcommx.VerificationMethodType
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedJWKException
import com.evtavio.ks3common.didcomm.didcommx.varint.VarInt
import java.nio.ByteBuffer

/**
 * A verification method of a DID document: its id, type, key material and controller.
 */
data class VerificationMethod(
    val id: String,
    val type: VerificationMethodType,
    val verificationMaterial: VerificationMaterial,
    val controller: String,
) {
    /**
     * The public key as a JWK: a JWK 2020 method holds it as JSON; the 2018/2019 types as base58 and
     * the 2020 OKP types as multibase ("z" + base58 of the multicodec-prefixed key).
     */
    fun asJwk(): JWK {
        val value = verificationMaterial.value
        return when (verificationMaterial.format) {
            VerificationMaterialFormat.JWK -> JWK.parse(value)
            VerificationMaterialFormat.BASE58 -> okp(Base58.decode(value))
            VerificationMaterialFormat.MULTIBASE -> {
                if (!value.startsWith("z")) throw UnsupportedJWKException(value)
                val buffer = ByteBuffer.wrap(Base58.decode(value.substring(1)))
                VarInt.readVarint(buffer)
                okp(ByteArray(buffer.remaining()).also { buffer.get(it) })
            }
            VerificationMaterialFormat.OTHER -> throw UnsupportedJWKException(type.name)
        }
    }

    private fun okp(x: ByteArray): JWK {
        val curve = when (type) {
            VerificationMethodType.X25519_KEY_AGREEMENT_KEY_2019,
            VerificationMethodType.X25519_KEY_AGREEMENT_KEY_2020 -> Curve.X25519
            VerificationMethodType.ED25519_VERIFICATION_KEY_2018,
            VerificationMethodType.ED25519_VERIFICATION_KEY_2020 -> Curve.Ed25519
            else -> throw UnsupportedJWKException(type.name)
        }
        return OctetKeyPair.Builder(curve, Base64URL.encode(x)).keyID(id).build()
    }

    fun toRecipient(): Recipient = Recipient(id, asJwk())
}
