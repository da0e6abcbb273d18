/*
 * Encrypts a payload as a JWE for several recipients using ECDH-1PU on X25519. encrypt creates a
 * fresh ephemeral key pair, puts its public half in the header and derives a sender-side shared
 * secret for each recipient. The first recipient triggers the single content encryption. In
 * key-wrapping mode every recipient then gets the same random content key, wrapped under a KEK
 * bound to the content's authentication tag.
 */
package dalvitra;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.UnprotectedHeader;
import com.nimbusds.jose.crypto.impl.AESKW;
import com.nimbusds.jose.crypto.impl.AlgorithmSupportMessage;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.crypto.impl.ECDH1PU;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.OctetKeyPair;
import com.nimbusds.jose.jwk.gen.OctetKeyPairGenerator;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.ByteUtils;
import com.nimbusds.jose.util.Pair;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class Ecdh1puEncrypter extends EcdhKeyAgreement implements JweEncrypter {
    public static final Set SUPPORTED_CURVES;
    public final OctetKeyPair senderKey;
    /**
     * Pairs of a recipient's unprotected header and its key pair; only the public part of each key
     * is used.
     */
    public final ArrayList recipientKeys;

    static {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(Curve.X25519);
        SUPPORTED_CURVES = Collections.unmodifiableSet(linkedHashSet);
    }

    public Ecdh1puEncrypter(OctetKeyPair octetKeyPair, ArrayList arrayList) throws JOSEException {
        super(octetKeyPair.getCurve());
        this.senderKey = octetKeyPair;
        this.recipientKeys = arrayList;
    }

    @Override // dalvitra.EcdhKeyAgreement
    public final Set getSupportedCurves() {
        return SUPPORTED_CURVES;
    }

    @Override // dalvitra.JweEncrypter
    public final JweEncryptionResult encrypt(JWEHeader header, byte[] clearText) throws JOSEException {
        // A new ephemeral key on every call gives each message different shared secrets, even for
        // the same sender and recipients.
        OctetKeyPair ephemeralKey = new OctetKeyPairGenerator(this.curve).generate();
        OctetKeyPair ephemeralPublicKey = ephemeralKey.toPublicJWK();
        JWEHeader build = new JWEHeader.Builder(header).ephemeralPublicKey(ephemeralPublicKey).build();
        ArrayList sharedSecrets = new ArrayList();
        Iterator keyIterator = this.recipientKeys.iterator();
        while (keyIterator.hasNext()) {
            Pair pair = (Pair) keyIterator.next();
            // Sender side of 1PU: the sender's static private key and the ephemeral private key
            // are each combined with the recipient's public key.
            SecretKey deriveSenderZ = ECDH1PU.deriveSenderZ(this.senderKey, ((OctetKeyPair) pair.getRight()).toPublicJWK(), ephemeralKey);
            sharedSecrets.add(Pair.of((UnprotectedHeader) pair.getLeft(), deriveSenderZ));
        }
        ECDH.AlgorithmMode resolveAlgorithmMode = ECDH1PU.resolveAlgorithmMode(build.getAlgorithm());
        EncryptionMethod encryptionMethod = build.getEncryptionMethod();
        SecureRandom secureRandom = this.jcaContext.getSecureRandom();
        // The encryption method must be one the content cipher supports; otherwise the call fails
        // before any content key is generated.
        if (JweCrypto.SUPPORTED_ENCRYPTION_METHODS.contains(encryptionMethod)) {
            // Random content encryption key shared by all recipients
            byte[] cekBytes = new byte[ByteUtils.byteLength(encryptionMethod.cekBitLength())];
            secureRandom.nextBytes(cekBytes);
            SecretKeySpec secretKeySpec = new SecretKeySpec(cekBytes, "AES");
            boolean encrypted = false;
            JweEncryptionResult jweEncryptionResult = null;
            ArrayList recipientEntries = new ArrayList();
            Iterator secretIterator = sharedSecrets.iterator();
            while (secretIterator.hasNext()) {
                Pair pair2 = (Pair) secretIterator.next();
                Base64URL encryptedKey;
                if (!encrypted) {
                    // The first recipient triggers the content encryption
                    SecretKey secretKey = (SecretKey) pair2.getRight();
                    ECDH.AlgorithmMode resolveAlgorithmMode2 = ECDH1PU.resolveAlgorithmMode(build.getAlgorithm());
                    EncryptionMethod encryptionMethod2 = build.getEncryptionMethod();
                    // In direct mode the content key is the KDF output for this first recipient.
                    // The random key above then goes unused, and later recipients get no entry.
                    if (resolveAlgorithmMode2.equals(ECDH.AlgorithmMode.DIRECT)) {
                        this.concatKDF.getJCAContext().setProvider(this.jcaContext.getMACProvider());
                        jweEncryptionResult = JweCrypto.encrypt(build, clearText, ECDH1PU.deriveSharedKey(build, secretKey, this.concatKDF), null, this.jcaContext);
                    } else if (resolveAlgorithmMode2.equals(ECDH.AlgorithmMode.KW)) {
                        // Key wrapping accepts only the AES-CBC with HMAC-SHA family, as the
                        // ECDH-1PU key-wrapping algorithms require.
                        Set set = EncryptionMethod.Family.AES_CBC_HMAC_SHA;
                        if (!set.contains(encryptionMethod2)) {
                            throw new JOSEException(AlgorithmSupportMessage.unsupportedEncryptionMethod(build.getEncryptionMethod(), set));
                        }
                        // The content must be encrypted before any key is wrapped, because its
                        // authentication tag is an input to every recipient's KEK derivation.
                        JweEncryptionResult contentResult = JweCrypto.encrypt(build, clearText, secretKeySpec, null, this.jcaContext);
                        SecretKey deriveSharedKey = ECDH1PU.deriveSharedKey(build, secretKey, contentResult.authTag, this.concatKDF);
                        Base64URL wrappedKey = Base64URL.encode(AESKW.wrapCEK(secretKeySpec, deriveSharedKey, this.jcaContext.getKeyEncryptionProvider()));
                        jweEncryptionResult = new JweEncryptionResult(build, wrappedKey, contentResult.iv, contentResult.cipherText, contentResult.authTag);
                    } else {
                        throw new JOSEException("Unexpected JWE ECDH algorithm mode: " + resolveAlgorithmMode2);
                    }
                    encryptedKey = jweEncryptionResult.encryptedKey;
                    encrypted = true;
                } else if (resolveAlgorithmMode.equals(ECDH.AlgorithmMode.KW)) {
                    // Later recipients reuse the content key and the first recipient's tag; only
                    // their KEK differs.
                    SecretKey deriveSharedKey2 = ECDH1PU.deriveSharedKey(build, (SecretKey) pair2.getRight(), jweEncryptionResult.authTag, this.concatKDF);
                    encryptedKey = Base64URL.encode(AESKW.wrapCEK(secretKeySpec, deriveSharedKey2, this.jcaContext.getKeyEncryptionProvider()));
                } else {
                    encryptedKey = null;
                }
                // An entry is added only for a recipient that has an encrypted key.
                if (encryptedKey != null) {
                    recipientEntries.add(new RecipientEntry((UnprotectedHeader) pair2.getLeft(), encryptedKey));
                }
            }
            // jweEncryptionResult stays null only when there are no recipient keys, and that case
            // is rejected below.
            if (jweEncryptionResult != null) {
                return new JweEncryptionResult(jweEncryptionResult.header, Collections.unmodifiableList(recipientEntries), jweEncryptionResult.iv, jweEncryptionResult.cipherText, jweEncryptionResult.authTag);
            }
            throw new JOSEException("Content MUST be encrypted");
        }
        throw new JOSEException(AlgorithmSupportMessage.unsupportedEncryptionMethod(encryptionMethod, JweCrypto.SUPPORTED_ENCRYPTION_METHODS));
    }
}
