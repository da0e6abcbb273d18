/*
 * Generates raw P-256 and Ed25519 key material, rebuilds JCA EC key objects from raw P-256 bytes,
 * and maps Ed25519 keys to X25519 through libsodium. generateCryptoKey picks a branch by curve and
 * produces a public/private byte pair. It wraps that pair into a CryptoKey with a fresh random
 * UUID id; every other curve throws KS3CryptoUnsupportedCurveException. Both P-256 convert methods
 * get secp256r1 domain parameters by generating a key pair, then build the key through KeyFactory.
 * The constructor is private, so callers reach the class through Builder.getInstance, which lazily
 * creates one shared instance.
 */
package com.evtavio.ks3edgewallet.crypto

import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.crypto.errors.KS3CryptoUnsupportedCurveException
import draravio.PrivateKeyExtractor
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPrivateKeySpec
import java.security.spec.ECPublicKeySpec
import java.util.UUID
import org.bouncycastle.asn1.x9.X9ECPoint
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.jose4j.base64url.Base64Url
import org.libsodium.jni.NaCl
import org.libsodium.jni.Sodium

class KeyGenerator
private constructor() {
    private val keyGeneratorInternal = PrivateKeyExtractor

    // The bytes are read as an unsigned big-endian integer of whatever length is passed, so a
    // leading byte such as 0xFF still gives a positive scalar rather than a negative one.
    fun convert32BytePrivateKeyToECPrivateKey(privateKeyBytes: ByteArray): PrivateKey {
        val privateScalar = BigInteger(1, privateKeyBytes)
        // A throwaway key pair supplies the secp256r1 parameter spec
        val keyPairGenerator = KeyPairGenerator.getInstance("EC")
        keyPairGenerator.initialize(ECGenParameterSpec("secp256r1"))
        // Only the curve parameters are kept; the freshly generated private key itself is
        // discarded.
        val params = (keyPairGenerator.generateKeyPair().private as ECPrivateKey).params
        val privateKeySpec = ECPrivateKeySpec(privateScalar, params)
        return KeyFactory.getInstance("EC").generatePrivate(privateKeySpec)
    }

    fun convert64BytePublicKeyToECPublicKey(publicKeyBytes: ByteArray): PublicKey {
        // Expects the raw 64-byte X||Y form with no leading format byte, which is what the P-256
        // branch of generateCryptoKey stores; a 65-byte uncompressed encoding is rejected here.
        if (publicKeyBytes.size != 64) {
            throw IllegalArgumentException("Invalid public key length")
        }
        // Bytes 0..31 hold X and bytes 32..63 hold Y, each read as an unsigned big-endian integer.
        val x = BigInteger(1, publicKeyBytes.copyOfRange(0, 32))
        val y = BigInteger(1, publicKeyBytes.copyOfRange(32, 64))
        val point = ECPoint(x, y)
        // A throwaway key pair supplies the secp256r1 parameter spec
        val keyPairGenerator = KeyPairGenerator.getInstance("EC")
        keyPairGenerator.initialize(ECGenParameterSpec("secp256r1"))
        val params = (keyPairGenerator.generateKeyPair().public as ECPublicKey).params
        val publicKeySpec = ECPublicKeySpec(point, params)
        return KeyFactory.getInstance("EC").generatePublic(publicKeySpec)
    }

    // Only ED25519 keys are accepted. The result is a copy of the input that keeps every other
    // field, with the curve set to X25519 and both byte arrays replaced by their 32-byte X25519
    // counterparts.
    fun convertED25519ToX25519(cryptoKey: CryptoKey): CryptoKey {
        if (cryptoKey.curve != CryptoCurve.ED25519) {
            throw KS3CryptoUnsupportedCurveException(cryptoKey.curve)
        }
        // A missing public key becomes an empty array, so the secret key passed to libsodium is
        // then just the private bytes.
        val publicKey = cryptoKey.publicKey ?: ByteArray(0)
        // libsodium expects the 64-byte secret key form (seed followed by public key)
        val secretKey = cryptoKey.privateKey?.plus(publicKey)
        // Makes sure the native libsodium binding is loaded before any Sodium function is called.
        NaCl.sodium()
        val x25519PublicKey = ByteArray(32)
        val x25519PrivateKey = ByteArray(32)
        Sodium.crypto_sign_ed25519_sk_to_curve25519(x25519PrivateKey, secretKey)
        Sodium.crypto_sign_ed25519_pk_to_curve25519(x25519PublicKey, publicKey)
        return cryptoKey.copy(
            curve = CryptoCurve.X25519,
            privateKey = x25519PrivateKey,
            publicKey = x25519PublicKey
        )
    }

    // Takes a base64url Ed25519 public key (32 bytes once decoded) and returns the matching X25519
    // public key, also base64url-encoded.
    fun convertED25519XValueToX25519BAse64(base64X: String): String {
        val publicKeyBytes = Base64Url.decode(base64X)
        if (publicKeyBytes.size != 32) {
            throw KS3Exception("ED25519 public key must be 32 bytes")
        }
        NaCl.sodium()
        val x25519PublicKey = ByteArray(32)
        Sodium.crypto_sign_ed25519_pk_to_curve25519(x25519PublicKey, publicKeyBytes)
        return Base64Url.encode(x25519PublicKey)
    }

    fun generateCryptoKey(cryptoKeyPurpose: CryptoKeyPurpose, cryptoCurve: CryptoCurve): CryptoKey {
        // first: public key bytes, second: private key bytes
        val internalCryptoKey: Pair<ByteArray, ByteArray> = when (cryptoCurve) {
            // The BouncyCastle provider is passed as an instance, so it does not need to be
            // registered globally first.
            CryptoCurve.P256 -> {
                try {
                    val parameterSpec = ECNamedCurveTable.getParameterSpec("secp256r1")
                    val keyPairGenerator = KeyPairGenerator.getInstance("EC", BouncyCastleProvider())
                    keyPairGenerator.initialize(parameterSpec)
                    val ecKeyPair = keyPairGenerator.generateKeyPair()
                    val publicKeyParameters =
                        ECUtil.generatePublicKeyParameter(ecKeyPair.public) as ECPublicKeyParameters
                    // With compression off, the encoding is 65 bytes: a 0x04 prefix followed by X
                    // and Y.
                    val encoded = X9ECPoint(publicKeyParameters.q, false).pointEncoding
                    // Strip the uncompressed point prefix to keep the 64-byte X||Y form
                    val publicKeyBytes = encoded.drop(1).toByteArray()
                    val privateKeyBytes = PrivateKeyExtractor.extractPrivateScalar(ecKeyPair.private)
                    Pair(publicKeyBytes, privateKeyBytes)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val exception: KS3Exception = KS3CryptoUnsupportedCurveException(CryptoCurve.P256)
                    exception.internalError = e
                    throw exception
                }
            }

            // BouncyCastle encodes the Ed25519 private key as its 32-byte seed and the public key
            // as 32 bytes. These are the sizes that KeyRepresentHelper checks and that
            // convertED25519ToX25519 concatenates.
            CryptoCurve.ED25519 -> {
                try {
                    val generator = Ed25519KeyPairGenerator()
                    generator.init(Ed25519KeyGenerationParameters(SecureRandom()))
                    val edKeyPair = generator.generateKeyPair()
                    val privateKeyParameters = edKeyPair.private as Ed25519PrivateKeyParameters
                    val publicKeyParameters = edKeyPair.public as Ed25519PublicKeyParameters
                    Pair(publicKeyParameters.encoded, privateKeyParameters.encoded)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val exception: KS3Exception = KS3CryptoUnsupportedCurveException(CryptoCurve.ED25519)
                    exception.internalError = e
                    throw exception
                }
            }

            // RSA, BBS and X25519 cannot be generated here. An X25519 key can only be obtained by
            // converting an Ed25519 key.
            CryptoCurve.RSA -> {
                val exception: KS3Exception = KS3CryptoUnsupportedCurveException(cryptoCurve)
                exception.description = "No implementation"
                throw exception
            }

            CryptoCurve.BBS -> {
                val exception: KS3Exception = KS3CryptoUnsupportedCurveException(cryptoCurve)
                exception.description = "No implementation"
                throw exception
            }

            CryptoCurve.X25519 -> {
                val exception: KS3Exception = KS3CryptoUnsupportedCurveException(cryptoCurve)
                exception.description = "No implementation"
                throw exception
            }
        }
        // The constructor takes the private bytes before the public bytes, which is the reverse of
        // the Pair order, so the pair is unpacked with second before first.
        return CryptoKey(
            UUID.randomUUID().toString(),
            cryptoKeyPurpose,
            cryptoCurve,
            internalCryptoKey.second,
            internalCryptoKey.first,
            "0"
        )
    }

    // Double-checked locking. @Volatile makes a fully constructed instance visible to other
    // threads once it has been assigned.
    object Builder {
        @Volatile
        private var instance: KeyGenerator? = null

        fun getInstance(): KeyGenerator {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both passed the outer check from each building an instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = KeyGenerator()
                    }
                }
            }
            // The instance is non-null here because it was either set earlier or assigned just
            // above.
            return instance!!
        }
    }
}
