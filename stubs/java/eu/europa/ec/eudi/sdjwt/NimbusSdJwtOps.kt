// Stands in for eudi-lib-jvm-sdjwt-kt's NimbusSdJwtOps issuer and serializer (the served 0.9.0/0.10.0 lack
// the dsl.values API draderel/SdJwtHelper uses): issues a real SD-JWT (RFC 9901 shape). Each selectively
// disclosable claim becomes a disclosure [salt, name, value] (128-bit random salt) whose SHA-256 digest goes
// into the signed payload's "_sd" array; the payload is signed as a JWS with the caller's signer.
package eu.europa.ec.eudi.sdjwt

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.JWSSigner
import com.nimbusds.jose.Payload
import com.nimbusds.jose.util.Base64URL
import eu.europa.ec.eudi.sdjwt.dsl.Disclosable
import eu.europa.ec.eudi.sdjwt.dsl.values.DisclosableValue
import eu.europa.ec.eudi.sdjwt.dsl.values.SdJwtObject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.security.MessageDigest
import java.security.SecureRandom

/** An issued SD-JWT: the signed JWT and its disclosures. */
data class SdJwt(val jwt: String, val disclosures: List<String>)

class SdJwtIssuer(
    private val signer: JWSSigner,
    private val signAlgorithm: JWSAlgorithm,
    private val headerConfig: JWSHeader.Builder.() -> Unit
) {
    fun issue(sdJwtObject: SdJwtObject): Result<SdJwt> = runCatching {
        val claims = LinkedHashMap<String, JsonElement>()
        val digests = mutableListOf<JsonElement>()
        val disclosures = mutableListOf<String>()
        sdJwtObject.content.forEach { (name, element) ->
            val value = (element.value as DisclosableValue.Id<*, *>).value as JsonElement
            when (element) {
                is Disclosable.NeverSelectively -> claims[name] = value
                is Disclosable.AlwaysSelectively -> {
                    val disclosure = disclosure(name, value)
                    disclosures += disclosure
                    digests += JsonPrimitive(digest(disclosure))
                }
            }
        }
        if (digests.isNotEmpty()) {
            claims["_sd"] = JsonArray(digests)
            claims["_sd_alg"] = JsonPrimitive("sha-256")
        }
        val header = JWSHeader.Builder(signAlgorithm).apply(headerConfig).build()
        val jws = JWSObject(header, Payload(JsonObject(claims).toString()))
        jws.sign(signer)
        SdJwt(jws.serialize(), disclosures)
    }

    private fun disclosure(name: String, value: JsonElement): String {
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val array = JsonArray(listOf(JsonPrimitive(Base64URL.encode(salt).toString()), JsonPrimitive(name), value))
        return Base64URL.encode(array.toString().toByteArray(Charsets.UTF_8)).toString()
    }

    private fun digest(disclosure: String): String =
        Base64URL.encode(MessageDigest.getInstance("SHA-256").digest(disclosure.toByteArray(Charsets.US_ASCII))).toString()

    private companion object {
        val random = SecureRandom()
    }
}

object NimbusSdJwtOps {
    fun issuer(
        signer: JWSSigner,
        signAlgorithm: JWSAlgorithm,
        headerConfig: JWSHeader.Builder.() -> Unit = {}
    ): SdJwtIssuer = SdJwtIssuer(signer, signAlgorithm, headerConfig)

    /** Combined form: the JWT, then each disclosure, each followed by "~". */
    fun serialize(sdJwt: SdJwt): String = buildString {
        append(sdJwt.jwt).append('~')
        sdJwt.disclosures.forEach { append(it).append('~') }
    }
}
