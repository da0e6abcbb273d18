/*
 * Turns a CryptoKey into a private-key JWK held in a Gson JsonObject, returned in a Pair with the
 * unchanged input key. makePrivateKeyJWKFormat hands off to a dispatcher that picks a builder by
 * curve. For P-256, KeyGenerator recovers the scalar, the public point is computed from it, and d,
 * x and y are written as 32-byte unpadded base64url values under kty EC. Ed25519 and X25519 keys
 * are written under kty OKP, with d and x taken directly from the stored bytes. BBS and RSA throw.
 */
package com.evtavio.ks3edgewallet.crypto

import android.util.Base64
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.crypto.errors.KS3CryptoUnsupportedCurveException
import java.math.BigInteger
import java.security.interfaces.ECPrivateKey
import org.bouncycastle.jce.ECNamedCurveTable
import org.json.JSONException

object KeyRepresentHelper {
    /**
     * Resolved on first use, so the shared KeyGenerator is only fetched when a P-256 key is
     * formatted.
     */
    private val keyGenerator: KeyGenerator by lazy {
        KeyGenerator.Builder.getInstance()
    }

    /**
     * JWK members use unpadded base64url, so the encoding is URL-safe and has no '=' padding or
     * line breaks.
     */
    private fun byteEncodeToBase64(byteArray: ByteArray): String {
        return Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * toByteArray gives the minimal two's-complement form. A value with its top bit set comes out
     * as 33 bytes with a leading 0x00, and a value with leading zero bytes comes out shorter than
     * 32. The last min(size, 32) bytes are right-aligned into a zeroed 32-byte array. For example,
     * 33 bytes drops the sign byte and 31 bytes gains one leading zero.
     */
    private fun toFixed32Bytes(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        if (bytes.size == 32) return bytes
        val out = ByteArray(32)
        val len = minOf(bytes.size, 32)
        System.arraycopy(bytes, bytes.size - len, out, 32 - len, len)
        return out
    }

    private fun internalMakeKeyJWKFormatCurve25519(cryptoKey: CryptoKey): Pair<CryptoKey, JsonObject>? {
        if (cryptoKey.curve != CryptoCurve.ED25519 && cryptoKey.curve != CryptoCurve.X25519) {
            throw KS3Exception("Unsupported curve: ${cryptoKey.curve}")
        }
        // Only the private key length is enforced. The public key is encoded at whatever length it
        // has.
        if (cryptoKey.privateKey == null || cryptoKey.privateKey?.size != 32) {
            throw KS3Exception("Invalid private key size, expected 32 bytes")
        }
        val d = cryptoKey.privateKey?.let {
            byteEncodeToBase64(it)
        } ?: throw KS3Exception("PrivateKey bytes is empty")
        // A missing public key also throws, so a returned OKP JWK always has both d and x.
        val x = cryptoKey.publicKey?.let {
            byteEncodeToBase64(it)
        } ?: throw KS3Exception("PrivateKey bytes is empty")

        val crv = cryptoKey.curve.nameValue
        val jwk = JsonObject()
        try {
            jwk.addProperty("kty", "OKP")
            jwk.addProperty("d", d)
            jwk.addProperty("x", x)
            jwk.addProperty("crv", crv)
            return Pair(cryptoKey, jwk)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    private fun internalMakePrivateKeyJWKFormat(cryptoKey: CryptoKey): Pair<CryptoKey, JsonObject>? {
        return when (cryptoKey.curve) {
            CryptoCurve.P256 -> {
                internalMakePrivateKeyJWKFormatECP256(cryptoKey)
            }

            CryptoCurve.ED25519 -> {
                internalMakeKeyJWKFormatCurve25519(cryptoKey)
            }

            CryptoCurve.X25519 -> {
                internalMakeKeyJWKFormatCurve25519(cryptoKey)
            }

            CryptoCurve.BBS -> {
                throw KS3CryptoUnsupportedCurveException(cryptoKey.curve)
            }

            CryptoCurve.RSA -> {
                throw KS3CryptoUnsupportedCurveException(cryptoKey.curve)
            }
        }
    }

    /**
     * Works only from the private bytes. Any stored public key is ignored, and x and y are
     * recomputed from the scalar.
     */
    private fun internalMakePrivateKeyJWKFormatECP256(cryptoKey: CryptoKey): Pair<CryptoKey, JsonObject>? {
        if (cryptoKey.curve != CryptoCurve.P256) {
            throw KS3Exception("Unsupported curve: ${cryptoKey.curve}")
        }
        val ks3KeyGenerator = keyGenerator
        val privateKey =
            cryptoKey.privateKey ?: throw KS3Exception("Private key is null")
        val jKey = ks3KeyGenerator
        // Rebuilds a P-256 key object from the raw private bytes so the scalar can be read back.
        val convertedKey = jKey.convert32BytePrivateKeyToECPrivateKey(privateKey)
        // Read the private scalar from the converted key; the public point is the scalar times the
        // curve's generator
        val ecPublicKey = convertedKey as? ECPrivateKey
            ?: throw KS3Exception("Failed to convert private key to ECPrivateKey")
        val privateScalar = ecPublicKey.s
        // normalize() converts the point to affine coordinates, which affineXCoord and
        // affineYCoord need in order to return the true X and Y.
        val publicPoint = ECNamedCurveTable.getParameterSpec("secp256r1").g.multiply(privateScalar).normalize()
        val xValue = publicPoint.affineXCoord.toBigInteger()
        val yValue = publicPoint.affineYCoord.toBigInteger()
        // JSON Web Key (JWK) format for EC private key
        val crv = CryptoCurve.P256.nameValue
        val jwk = JsonObject()
        try {
            jwk.addProperty("kty", "EC")
            // The P-256 scalar and both coordinates are each fixed at 32 bytes.
            jwk.addProperty("d", byteEncodeToBase64(toFixed32Bytes(privateScalar)))
            jwk.addProperty("crv", crv)
            jwk.addProperty("x", byteEncodeToBase64(toFixed32Bytes(xValue)))
            jwk.addProperty("y", byteEncodeToBase64(toFixed32Bytes(yValue)))
            return Pair(cryptoKey, jwk)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Public entry point. It returns the input key paired with its JWK, or null if building the
     * JSON fails.
     */
    fun makePrivateKeyJWKFormat(cryptoKey: CryptoKey): Pair<CryptoKey, JsonObject>? {
        return internalMakePrivateKeyJWKFormat(cryptoKey)
    }
}
