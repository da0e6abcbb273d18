/*
 * Turns a CryptoKey holding raw EC P-256 key bytes into JWK models, and into ES256-signed compact
 * JWS tokens split into JwsModel parts. The public key must be 64 bytes, X followed by Y with no
 * prefix byte, and each half is base64url-encoded without padding. The JWK builders report bad
 * input by throwing KS3Exception, while the signing path catches every exception and returns null.
 */
package com.evtavio.ks3edgewallet.crypto

import android.util.Base64
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.error.KS3Exception
import org.jose4j.jwk.PublicJsonWebKey
import org.jose4j.jws.AlgorithmIdentifiers
import org.jose4j.jws.JsonWebSignature
import java.security.interfaces.ECPrivateKey

object JwsHelper {

    fun makeJWSModel(cryptoKey: CryptoKey, payload: JsonObject): JwsModel? {
        return makeJWSModel(cryptoKey, payload.toString())
    }

    /**
     * Right-aligns into 32 bytes, keeping the low-order bytes and zero-padding on the left: a
     * 33-byte BigInteger array with a leading sign byte loses that byte, and a 31-byte one gains
     * one leading zero.
     */
    private fun toFixed32Bytes(raw: ByteArray): ByteArray {
        val out = ByteArray(32)
        val len = minOf(raw.size, 32)
        System.arraycopy(raw, raw.size - len, out, 32 - len, len)
        return out
    }

    fun makeKeyJwsModel(cryptoKey: CryptoKey): JwkModel {
        if (cryptoKey.publicKey == null) {
            throw KS3Exception("Public key is null")
        }
        // A null key already failed above, so this rejects any length other than 64 bytes.
        if (cryptoKey.publicKey?.size != 64) {
            throw KS3Exception("Invalid X9.63 format")
        }
        return try {
            val x = cryptoKey.publicKey?.copyOfRange(0, 32)
            val y = cryptoKey.publicKey?.copyOfRange(32, 64)
            // Each 32-byte half encodes to 43 characters with URL_SAFE and no padding or line
            // breaks.
            val xEncoded =
                Base64.encodeToString(
                    x,
                    android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING or android.util.Base64.URL_SAFE
                )
            val yEncoded =
                Base64.encodeToString(
                    y,
                    android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING or android.util.Base64.URL_SAFE
                )

            // kid takes syncKeyId as is, unlike makeJWSModel, which skips blank values and "0".
            JwkModel(
                kty = "EC",
                crv = "P-256",
                x = xEncoded!!,
                y = yEncoded!!,
                kid = cryptoKey.syncKeyId
            )
        } catch (e: Exception) {
            throw KS3Exception.getKS3Exception(e, "Fail make JWS model")
        }
    }

    fun makeKeyJwsModelWithPrivate(cryptoKey: CryptoKey): JwkModelWithPrivate {
        if (cryptoKey.publicKey == null) {
            throw KS3Exception("Public key is null")
        }
        if (cryptoKey.publicKey?.size != 64) {
            throw KS3Exception("Invalid X9.63 format")
        }
        return try {
            val x = cryptoKey.publicKey?.copyOfRange(0, 32)
            val y = cryptoKey.publicKey?.copyOfRange(32, 64)
            val xEncoded =
                Base64.encodeToString(
                    x,
                    android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING or android.util.Base64.URL_SAFE
                )
            val yEncoded =
                Base64.encodeToString(
                    y,
                    android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING or android.util.Base64.URL_SAFE
                )

            val kGen = KeyGenerator.Builder.getInstance()
            // The scalar s from BigInteger may carry a sign byte or be short, so toFixed32Bytes
            // brings it to exactly 32 bytes before encoding.
            val privateKey = kGen.convert32BytePrivateKeyToECPrivateKey(
                cryptoKey.privateKey ?: throw KS3Exception("Private key is null")
            )
            // JWK "d" member: the private scalar of the EC key
            val dEncoded =
                Base64.encodeToString(
                    (privateKey as? ECPrivateKey)?.s?.toByteArray()?.let { toFixed32Bytes(it) },
                    android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING or android.util.Base64.URL_SAFE
                )
            JwkModelWithPrivate(
                kty = "EC",
                crv = "P-256",
                x = xEncoded,
                y = yEncoded,
                d = dEncoded
            )
        } catch (e: Exception) {
            // Any failure, including a null private key, is rewrapped through getKS3Exception.
            throw KS3Exception.getKS3Exception(e, "Fail make JWS model")
        }
    }

    /**
     * Builds an ES256 JWS whose protected header embeds the public JWK, signed with the private
     * key; on any failure, including missing keys, it prints the stack trace and returns null.
     */
    fun makeJWSModel(cryptoKey: CryptoKey, payload: String): JwsModel? {
        try {
            val kGen = KeyGenerator.Builder.getInstance()
            val publicKey = kGen.convert64BytePublicKeyToECPublicKey(
                cryptoKey.publicKey ?: throw NullPointerException("publicKey is null")
            )
            val privateKey = KeyGenerator.Builder.getInstance().convert32BytePrivateKeyToECPrivateKey(
                cryptoKey.privateKey ?: throw NullPointerException("privateKey is null")
            )

            val jwk = PublicJsonWebKey.Factory.newPublicJwk(publicKey)

            val jwPayload = payload.toString()
            val jws = JsonWebSignature()
            jws.payload = jwPayload
            jws.algorithmHeaderValue = AlgorithmIdentifiers.ECDSA_USING_P256_CURVE_AND_SHA256
            // kid goes into both the embedded JWK and the header only for a non-blank id other
            // than "0".
            if (cryptoKey.syncKeyId.isNotBlank() && cryptoKey.syncKeyId != "0") {
                jwk.keyId = cryptoKey.syncKeyId
                jws.setKeyIdHeaderValue(cryptoKey.syncKeyId)
            }
            jws.setJwkHeader(jwk)
            jws.key = privateKey
            val jwsCompact = jws.compactSerialization
            // Compact serialization is header.payload.signature, each base64url-encoded, so the
            // payload part holds the encoded form, not the original text.
            val split = jwsCompact!!.split('.')
            return JwsModel(split[0], split[1], split[2])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
