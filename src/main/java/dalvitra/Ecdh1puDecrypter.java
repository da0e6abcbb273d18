/*
 * Decrypts a JWE made with ECDH-1PU key agreement on X25519, for one or more local recipient keys.
 * decrypt first derives a shared secret per recipient key from that private key, the sender's
 * public key and the header's ephemeral key. For each secret it then derives the content key
 * directly or unwraps the matching encrypted key, and decrypts the content. The critical-header
 * check runs before any key work.
 */
package dalvitra;

import com.nimbusds.jose.CriticalHeaderParamsAware;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.UnprotectedHeader;
import com.nimbusds.jose.crypto.impl.AESKW;
import com.nimbusds.jose.crypto.impl.CriticalHeaderParamsDeferral;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.crypto.impl.ECDH1PU;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.OctetKeyPair;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKey;

public final class Ecdh1puDecrypter extends EcdhKeyAgreement implements KeyDecrypter, CriticalHeaderParamsAware {
    public static final Set SUPPORTED_CURVES;
    /**
     * Pairs of a recipient's unprotected header, which supplies its key ID, and that recipient's
     * private OctetKeyPair.
     */
    public final ArrayList recipientKeys;
    /**
     * Only the public part of the sender's key is used when deriving shared secrets.
     */
    public final OctetKeyPair senderKey;
    public final CriticalHeaderParamsDeferral criticalHeaderParams = new CriticalHeaderParamsDeferral();

    static {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(Curve.X25519);
        SUPPORTED_CURVES = Collections.unmodifiableSet(linkedHashSet);
    }

    public Ecdh1puDecrypter(OctetKeyPair octetKeyPair, ArrayList arrayList) throws JOSEException {
        super(octetKeyPair.getCurve());
        this.senderKey = octetKeyPair;
        this.recipientKeys = arrayList;
        // No critical header parameters are deferred to the caller.
        this.criticalHeaderParams.setDeferredCriticalHeaderParams(null);
    }

    @Override // dalvitra.EcdhKeyAgreement
    public final Set getSupportedCurves() {
        return SUPPORTED_CURVES;
    }

    @Override // com.nimbusds.jose.CriticalHeaderParamsAware
    public final Set getDeferredCriticalHeaderParams() {
        return this.criticalHeaderParams.getDeferredCriticalHeaderParams();
    }

    @Override // com.nimbusds.jose.CriticalHeaderParamsAware
    public final Set getProcessedCriticalHeaderParams() {
        return this.criticalHeaderParams.getProcessedCriticalHeaderParams();
    }

    @Override // dalvitra.KeyDecrypter
    public final byte[] decrypt(JWEHeader header, List recipients, Base64URL iv, Base64URL cipherText, Base64URL authTag) throws JOSEException {
        byte[] plainText;
        this.criticalHeaderParams.ensureHeaderPasses(header);
        OctetKeyPair ephemeralPublicKey = (OctetKeyPair) header.getEphemeralPublicKey();
        // Every derivation below needs the ephemeral key, so decryption stops here when it is
        // absent.
        if (ephemeralPublicKey == null) {
            throw new JOSEException("Missing ephemeral public key epk JWE header parameter");
        }
        ArrayList sharedSecrets = new ArrayList();
        Iterator keyIterator = this.recipientKeys.iterator();
        while (keyIterator.hasNext()) {
            Pair pair = (Pair) keyIterator.next();
            // Recipient side of 1PU: the recipient's private key is combined with the sender's
            // static public key and with the ephemeral key, which ties the result to that sender.
            SecretKey recipientZ = ECDH1PU.deriveRecipientZ((OctetKeyPair) pair.getRight(), this.senderKey.toPublicJWK(), ephemeralPublicKey);
            sharedSecrets.add(Pair.of((UnprotectedHeader) pair.getLeft(), recipientZ));
        }
        Iterator secretIterator = sharedSecrets.iterator();
        plainText = null;
        while (secretIterator.hasNext()) {
            Pair pair2 = (Pair) secretIterator.next();
            // The first entry whose header carries the same key ID supplies this key's wrapped
            // content key; entries without a header are skipped.
            String keyID = ((UnprotectedHeader) pair2.getLeft()).getKeyID();
            // Find the encrypted key addressed to this recipient's key ID
            Base64URL encryptedKey = null;
            if (recipients != null) {
                Iterator entryIterator = recipients.iterator();
                while (entryIterator.hasNext()) {
                    RecipientEntry recipientEntry = (RecipientEntry) entryIterator.next();
                    UnprotectedHeader unprotectedHeader = recipientEntry.header;
                    if (unprotectedHeader != null && keyID.equals(unprotectedHeader.getKeyID())) {
                        encryptedKey = recipientEntry.encryptedKey;
                        break;
                    }
                }
            }
            SecretKey sharedSecret = (SecretKey) pair2.getRight();
            ECDH.AlgorithmMode resolveAlgorithmMode = ECDH1PU.resolveAlgorithmMode(header.getAlgorithm());
            // The KDF runs on the JCA provider configured for MAC operations.
            this.concatKDF.getJCAContext().setProvider(this.jcaContext.getMACProvider());
            SecretKey cek;
            if (resolveAlgorithmMode.equals(ECDH.AlgorithmMode.DIRECT)) {
                cek = ECDH1PU.deriveSharedKey(header, sharedSecret, this.concatKDF);
            } else if (resolveAlgorithmMode.equals(ECDH.AlgorithmMode.KW)) {
                if (encryptedKey == null) {
                    throw new JOSEException("Missing JWE encrypted key");
                }
                // Key-wrapping mode feeds the authentication tag into the derivation, so the KEK
                // matches only the content it was made for; AES key unwrap then recovers the
                // content key.
                SecretKey deriveSharedKey = ECDH1PU.deriveSharedKey(header, sharedSecret, authTag, this.concatKDF);
                cek = AESKW.unwrapCEK(deriveSharedKey, encryptedKey.decode(), this.jcaContext.getKeyEncryptionProvider());
            } else {
                throw new JOSEException("Unexpected JWE ECDH algorithm mode: " + resolveAlgorithmMode);
            }
            // Content is decrypted once per recipient key, and each result replaces the one
            // before. The last result is returned, or null when no recipient keys were given. Any
            // failing key ends the whole call with an exception.
            plainText = JweCrypto.decrypt(header, null, iv, cipherText, authTag, cek, this.jcaContext);
        }
        return plainText;
    }
}
