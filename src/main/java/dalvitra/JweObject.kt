package dalvitra

import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.Payload
import com.nimbusds.jose.UnprotectedHeader
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.JSONObjectUtils
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException

/**
 * A multi-recipient JWE in the general JSON serialization: the protected header, one entry per
 * recipient (kid header and wrapped key), the IV, the ciphertext and the tag.
 */
class JweObject(header: JWEHeader, private var payload: Payload?) {
    var header: JWEHeader = header
        private set
    var recipients: List<RecipientEntry> = emptyList()
        private set
    private var iv: Base64URL? = null
    private var cipherText: Base64URL? = null
    private var authTag: Base64URL? = null

    fun encrypt(encrypter: JweEncrypter) {
        val result = encrypter.encrypt(header, payload!!.toBytes())
        header = result.header
        recipients = result.recipients ?: listOf(RecipientEntry(null, result.encryptedKey))
        iv = result.iv
        cipherText = result.cipherText
        authTag = result.authTag
    }

    fun decrypt(decrypter: KeyDecrypter): Payload =
        Payload(decrypter.decrypt(header, recipients, iv, cipherText, authTag)).also { payload = it }

    fun serialize(): String = JSONObjectUtils.toJSONString(
        mapOf(
            "protected" to header.toBase64URL().toString(),
            "recipients" to recipients.map { entry ->
                mapOf("header" to entry.header?.toJSONObject(), "encrypted_key" to entry.encryptedKey?.toString())
                    .filterValues { it != null }
            },
            "iv" to iv?.toString(),
            "ciphertext" to cipherText?.toString(),
            "tag" to authTag?.toString(),
        )
    )

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun parse(json: Map<String, Any?>): JweObject {
            val protected = json["protected"] as? String ?: throw MalformedMessageException("The JWE has no protected header")
            val jwe = JweObject(JWEHeader.parse(Base64URL(protected)), null)
            jwe.recipients = (json["recipients"] as? List<*>)?.map { r ->
                val entry = r as? Map<String, Any?> ?: throw MalformedMessageException("Malformed JWE recipient")
                RecipientEntry(
                    (entry["header"] as? Map<String, Any?>)?.let { UnprotectedHeader.parse(it) },
                    (entry["encrypted_key"] as? String)?.let { Base64URL(it) },
                )
            } ?: listOf(RecipientEntry(null, (json["encrypted_key"] as? String)?.let { Base64URL(it) }))
            jwe.iv = (json["iv"] as? String)?.let { Base64URL(it) }
            jwe.cipherText = Base64URL(json["ciphertext"] as? String ?: throw MalformedMessageException("The JWE has no ciphertext"))
            jwe.authTag = (json["tag"] as? String)?.let { Base64URL(it) }
            return jwe
        }
    }
}
