package com.evtavio.ks3communication.encryption

import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.UnprotectedHeader
import com.nimbusds.jose.crypto.ECDSAVerifier
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.OctetKeyPair
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jose.util.JSONObjectUtils
import com.nimbusds.jose.util.Pair
import com.evtavio.ks3common.didcomm.didcommx.exception.DIDCommException
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedCurveException
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedJWKException
import dalvitra.AuthEncryptionAlgorithm
import dalvitra.Ecdh1puDecrypter
import dalvitra.EcdhDecrypter
import dalvitra.EcdhEcDecrypter
import dalvitra.EncryptionAlgorithm
import dalvitra.EnvelopeParser
import dalvitra.JweEnvelope
import dalvitra.JwsMessage
import dalvitra.KeyDecrypter
import dalvitra.MetadataBuilder
import dalvitra.SignAlgorithm
import dalvitra.UnpackConfig
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer

/**
 * Decrypts a JWE with this wallet's secrets for its recipient kids: ECDH-ES (anoncrypt) or, with the
 * sender key named by apu, ECDH-1PU (authcrypt, X25519). A decrypted JWS is unpacked in turn.
 */
internal fun unpackJwe(
    envelope: JweEnvelope,
    resolver: UnpackKeySelector,
    metaBuilder: MetadataBuilder,
    params: UnpackConfig,
): String? {
    val jwe = envelope.jwe
    val kids = jwe.recipients.mapNotNull { it.header?.keyID }
    val secrets = resolver.findRecipientSecrets(kids)
    if (secrets.isEmpty()) throw DIDCommException("No recipient secrets found for $kids")
    val alg = jwe.header.algorithm
    val authcrypt = alg.name.startsWith("ECDH-1PU")
    val decrypter: KeyDecrypter = try {
        val ecKeys = secrets.mapNotNull { s -> (s.jwk as? ECKey)?.let { Pair.of(header(s.kid), it) } }
        val okpKeys = ArrayList(secrets.mapNotNull { s -> (s.jwk as? OctetKeyPair)?.let { Pair.of(header(s.kid), it) } })
        when {
            authcrypt -> {
                val skid = jwe.header.agreementPartyUInfo?.decodeToString()
                    ?: throw MalformedMessageException("The authcrypt message has no sender (apu)")
                val sender = resolver.findSenderKey(skid) as? OctetKeyPair
                    ?: throw UnsupportedCurveException("Only X25519 senders are supported for authcrypt")
                metaBuilder.encryptedFrom = skid
                Ecdh1puDecrypter(sender, okpKeys)
            }
            ecKeys.isNotEmpty() -> EcdhEcDecrypter(ecKeys)
            okpKeys.isNotEmpty() -> EcdhDecrypter(okpKeys)
            else -> throw UnsupportedJWKException(secrets.first().jwk.javaClass.name)
        }
    } catch (e: JOSEException) {
        throw UnsupportedCurveException(e.message ?: "The key curve is not supported")
    }
    val payload = try {
        jwe.decrypt(decrypter).toString()
    } catch (e: JOSEException) {
        throw MalformedMessageException("Decrypt is failed", e)
    }
    metaBuilder.encrypted = true
    metaBuilder.encryptedTo = ArrayList(kids)
    if (authcrypt) {
        metaBuilder.authenticated = true
        metaBuilder.encAlgAuth = AuthEncryptionAlgorithm.A256CBC_HS512_ECDH_1PU_A256KW
    } else {
        metaBuilder.anonymousSender = true
        metaBuilder.encAlgAnon = EncryptionAlgorithm.A256CBC_HS512_ECDH_ES_A256KW
    }
    // The authcrypt sender base64url-encodes the payload before encrypting it.
    val plaintext = if (authcrypt) Base64URL(payload).decodeToString() else payload
    val inner = try {
        EnvelopeParser.parse(JSONObjectUtils.parse(plaintext))
    } catch (e: Exception) {
        null
    }
    return if (inner is JwsMessage) unpackJws(inner, resolver, metaBuilder) else plaintext
}

/**
 * Verifies every signature of a JWS with the signer's key from its DID document (ES256 or Ed25519)
 * and returns the payload.
 */
internal fun unpackJws(
    envelope: JwsMessage,
    resolver: UnpackKeySelector,
    metaBuilder: MetadataBuilder,
): String {
    val jws = envelope.jws
    if (jws.signatures.isEmpty()) throw MalformedMessageException("The JWS has no signatures")
    jws.signatures.forEach { signature ->
        val kid = signature.unprotectedHeader?.keyID ?: signature.header.keyID
            ?: throw MalformedMessageException("The JWS signature has no kid")
        val key = resolver.findSenderKey(kid)
        val valid = when {
            key is ECKey && signature.header.algorithm == JWSAlgorithm.ES256 -> signature.verify(ECDSAVerifier(key))
                .also { metaBuilder.signAlg = SignAlgorithm.ES256 }
            key is OctetKeyPair && key.curve == Curve.Ed25519 -> {
                val input = "${signature.header.toBase64URL()}.${jws.payload.toBase64URL()}".toByteArray()
                Ed25519Signer().run {
                    init(false, Ed25519PublicKeyParameters(key.x.decode(), 0))
                    update(input, 0, input.size)
                    verifySignature(signature.signature.decode())
                }.also { metaBuilder.signAlg = SignAlgorithm.ED25519 }
            }
            else -> throw UnsupportedJWKException(key.javaClass.name)
        }
        if (!valid) throw MalformedMessageException("Wrong signature")
        metaBuilder.signFrom = kid
    }
    metaBuilder.authenticated = true
    metaBuilder.nonRepudiation = true
    metaBuilder.signedMessage = jws.toGeneralJSONObject()
    return jws.payload.toString()
}

private fun header(kid: String): UnprotectedHeader = UnprotectedHeader.Builder().keyID(kid).build()

