/*
 * Builds, signs and reads back SD-JWT credentials made from attestation data. issueSdJwt takes the
 * attestation fields from AttestationManager and checks that the key is an AUTHENTICATION key on
 * P-256. It then adds the issuer-set claims and passes the remaining primitive fields through
 * addDisclosableClaims, before signing with ES256 and serializing to the combined form.
 * decodeSdJwtPayload and parseDisclosures work the other way: the first reads the JWT payload
 * segment, and the second reads claim name/value pairs from the tilde-separated disclosures.
 * Failures are returned as Result values wrapping KS3Exception.
 */
package draderel

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.util.Base64URL
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ks3common.extensions.convertToJsonString
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.extensions.toKotlinxJsonArray
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialType
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ks3edgewallet.crypto.JwsHelper
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import eu.europa.ec.eudi.sdjwt.NimbusSdJwtOps
import eu.europa.ec.eudi.sdjwt.dsl.Disclosable
import eu.europa.ec.eudi.sdjwt.dsl.values.DisclosableValue
import eu.europa.ec.eudi.sdjwt.dsl.values.SdJwtObject
import eu.europa.ec.eudi.sdjwt.dsl.values.SdJwtObjectBuilder
import eu.europa.ec.eudi.sdjwt.dsl.values.factory
import java.security.interfaces.ECPrivateKey
import java.text.ParseException
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

internal object SdJwtHelper {
    // Claims set by the issuer itself; never copied from the attestation data
    private val reservedClaims =
        listOf("id", "type", "sub", "iss", "iat", "holder", "exp", "_sd", "_sd_alg", "credentialStatus")

    internal fun decodeSdJwtPayload(sdJwtCombineString: String): Result<Map<String, JsonElement>> {
        return try {
            if (sdJwtCombineString.isBlank()) {
                return Result.failure(KS3Exception("SD-JWT combine string is empty"))
            }
            // In a combined string such as "h.p.s~d1~d2~", the disclosures sit after the
            // signature, so splitting on '.' gives ["h", "p", "s~d1~d2~"]. Index 1 is the payload,
            // and a string with no dot fails here.
            val segments = sdJwtCombineString.split('.')
            val payload = segments.getOrNull(1)
                ?: return Result.failure(KS3Exception("SD-JWT combine string is not valid"))
            val jsonString = try {
                Base64URL(payload).decodeToString()
            } catch (exception: Exception) {
                return Result.failure(KS3Exception("Failed to decode SD-JWT payload: ${exception.message}"))
            }
            // Any malformed JSON thrown from this conversion lands in the outer catch and becomes
            // a failure.
            Result.success(jsonString.convertStringJsonToJsonObject().asMap())
        } catch (e: Exception) {
            Result.failure(KS3Exception(e.message ?: "Failed to extract disclosed fields from SD-JWT"))
        }
    }

    /**
     * Claims named in disclosable are added in plain view. Every other non-reserved primitive
     * field becomes selectively disclosable when disclosure is true, and is left out when it is
     * false.
     */
    internal suspend fun issueSdJwt(
        attestation: Attestation,
        cryptoKey: CryptoKey,
        holder: String,
        disclosable: List<String>,
        disclosure: Boolean
    ): Result<String> {
        // An attestation error is dropped by getOrNull, so a failed lookup and an empty field map
        // give the same failure.
        val attestationFields = AttestationManager.getAttestationData(attestation)
            .getOrNull()
            ?.asMap()
            ?.takeIf { it.isNotEmpty() }
            ?: return Result.failure(KS3Exception("Attestation fields are empty"))
        if (cryptoKey.purpose != CryptoKeyPurpose.AUTHENTICATION) {
            return Result.failure(KS3Exception("Crypto key is not AUTHENTICATION"))
        }
        val claims = attestationFields.filterKeys {
            it !in reservedClaims
        }
        if (cryptoKey.curve != CryptoCurve.P256) {
            return Result.failure(KS3Exception("Crypto key is not P-256"))
        }
        val type = attestation.credentialSubjectType
        // Each lookup is optional: a failure becomes null, so iss falls back to holder, and
        // credentialStatus or credentialSubject are simply not added.
        val issuer = AttestationManager.getAttestationIssuer(attestation).getOrNull()
        val status = AttestationManager.getCredentialStatus(attestation).getOrNull()
        val credentialSubject = AttestationManager.getCredentialSubject(attestation).getOrNull()
        return try {
            // LinkedHashMap keeps insertion order, so the fixed claims are placed ahead of the
            // attestation claims.
            val builder = SdJwtObjectBuilder(
                LinkedHashMap<String, Disclosable<DisclosableValue<String, kotlinx.serialization.json.JsonElement>>>()
            )
            builder.claim("id", attestation.attestationId)
            builder.claim("type", type)
            builder.claim("sub", UUID.randomUUID().toString())
            builder.claim("iss", issuer ?: holder)
            builder.claim("iat", currentTimeUTCSeconds())
            builder.claim("holder", holder)
            // Adds 365 × 86,400 = 31,536,000 seconds to a fresh clock reading. Because it is read
            // again, exp can differ from iat + 31,536,000 by a second.
            builder.claim("exp", currentTimeUTCSeconds() + TimeUnit.DAYS.toSeconds(365))
            status?.let { builder.claim("credentialStatus", it.asJsonArray.toKotlinxJsonArray()) }
            credentialSubject?.let {
                builder.claim(
                    "credentialSubject",
                    it
                )
            }
            addDisclosableClaims(builder, claims, disclosable, disclosure)
            val sdJwtObject = factory.obj(builder.elements) as SdJwtObject
            val keyGenerator = KeyGenerator.Builder.getInstance()
            // A null private key returns a failure from inside the try through the elvis, and no
            // signing is attempted.
            val privateKey = keyGenerator.convert32BytePrivateKeyToECPrivateKey(
                cryptoKey.privateKey
                    ?: return Result.failure(KS3Exception("Crypto key has null private bytes"))
            )
            // The public key is converted to a JWK so it can be placed in the JWS header by
            // configureIssuerHeader.
            val keyJwk: JWK = JWK.parse(JwsHelper.makeKeyJwsModel(cryptoKey).convertToJsonString())
            val issuer = NimbusSdJwtOps.issuer(
                signer = ECDSASigner(privateKey as ECPrivateKey),
                signAlgorithm = JWSAlgorithm.ES256
            ) {
                configureIssuerHeader(keyJwk, this)
            }
            // getOrThrow turns an issuing failure into an exception, which the catch below rewraps
            // as KS3Exception with its message.
            val sdJwtCombineString = NimbusSdJwtOps.serialize(issuer.issue(sdJwtObject).getOrThrow())
            if (sdJwtCombineString.isNotBlank()) {
                Logger.d("SD-JWT generated successfully")
                Result.success(sdJwtCombineString)
            } else {
                Result.failure(KS3Exception("SD-JWT combine string is empty"))
            }
        } catch (e: Exception) {
            Result.failure(KS3Exception(e.message ?: "Fail with generate SD-JWT"))
        }
    }

    /**
     * Sets typ from the SD-JWT credential type name, and embeds the jwk header only when a key is
     * given.
     */
    private fun configureIssuerHeader(keyJwk: JWK?, issuerHeader: JWSHeader.Builder) {
        issuerHeader.type(JOSEObjectType(VerifiableCredentialType.SD_JWT.typeName))
        keyJwk?.let {
            issuerHeader.jwk(it)
        }
    }

    internal fun parseDisclosures(composeString: String): Result<Map<String, JsonElement>> {
        if (composeString.isBlank()) {
            return Result.failure(KS3Exception("SD-JWT combine string is empty"))
        }
        // A string ending in '~' gives a trailing empty entry. It decodes to empty text, Gson
        // returns null for it, and the size check skips it.
        val rawStrings = composeString.split("~")
        if (rawStrings.isEmpty()) {
            return Result.failure(KS3Exception("Invalid SD-JWT combine string format"))
        }
        // The first part is the issuer-signed JWT; the rest are disclosures
        val disclosureBase64Strings = rawStrings.drop(1)
        return try {
            val map = mutableMapOf<String, JsonElement>()
            val json = Gson()
            for (base64Disclosure in disclosureBase64Strings) {
                try {
                    val decodedBytes = Base64URL(base64Disclosure).decode()
                    val disclosureJsonArray = json.fromJson(decodedBytes.toString(Charsets.UTF_8), Array<JsonElement>::class.java)
                    // Only arrays of at least three elements are read, as [salt, name, value].
                    // Shorter arrays are ignored.
                    if (disclosureJsonArray != null && disclosureJsonArray.size >= 3) {
                        val claimName = disclosureJsonArray[1].asString
                        val claimValue = disclosureJsonArray[2]
                        // If two disclosures share a name, the later one overwrites the earlier.
                        map[claimName] = claimValue
                    }
                } catch (e: Exception) {
                    // One bad disclosure is logged and skipped, and the rest are still parsed.
                    Logger.e("Failed to decode or parse a disclosure: $base64Disclosure", e)
                }
            }
            Result.success(map)
        } catch (e: ParseException) {
            Result.failure(KS3Exception("Failed to parse main JWT: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(KS3Exception("Failed to process SD-JWT: ${e.message}"))
        }
    }

    /**
     * Objects, arrays and JSON null are not primitives and are skipped. For example, with claims
     * {name, age, address}, visibility [name] and disclosure true, name is plain, age is
     * selectively disclosable and address is dropped. With disclosure false, only name is added.
     */
    private fun addDisclosableClaims(
        builder: SdJwtObjectBuilder,
        claims: Map<String, JsonElement>,
        claimsVisibility: List<String>,
        disclosure: Boolean
    ) {
        claims.forEach { (key, value) ->
            val primitive = value.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: return@forEach
            when {
                claimsVisibility.contains(key) -> {
                    when {
                        // Checks run boolean, then number, so anything else, including
                        // numeric-looking strings stored as strings, is added as a string.
                        primitive.isBoolean -> builder.claim(key, primitive.asBoolean)
                        primitive.isNumber -> builder.claim(key, primitive.asNumber)
                        else -> builder.claim(key, primitive.asString)
                    }
                }

                disclosure -> {
                    when {
                        primitive.isBoolean -> builder.sdClaim(key, primitive.asBoolean)
                        primitive.isNumber -> builder.sdClaim(key, primitive.asNumber)
                        else -> builder.sdClaim(key, primitive.asString)
                    }
                }
            }
        }
    }
}
