/*
 * Decrypts a JWE whose content key comes from anonymous ECDH between the header's ephemeral public
 * key and each local X25519 recipient key; no sender key is involved. decrypt checks the critical
 * headers and the ephemeral key and computes one shared secret per recipient key. It passes these
 * (header, secret) pairs, with the message's recipient entries, to decryptWithSharedSecrets.
 */
package dalvitra;

import com.nimbusds.jose.CriticalHeaderParamsAware;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.UnprotectedHeader;
import com.nimbusds.jose.crypto.impl.CriticalHeaderParamsDeferral;
import com.nimbusds.jose.crypto.impl.ECDH;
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

public final class EcdhDecrypter extends EcdhKeyAgreementBase implements KeyDecrypter, CriticalHeaderParamsAware {
    public static final Set SUPPORTED_CURVES;
    /**
     * Pairs of a recipient's unprotected header and private OctetKeyPair; the list must not be
     * empty.
     */
    public final ArrayList recipientKeys;
    public final CriticalHeaderParamsDeferral criticalHeaderParams = new CriticalHeaderParamsDeferral();

    static {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(Curve.X25519);
        SUPPORTED_CURVES = Collections.unmodifiableSet(linkedHashSet);
    }

    public EcdhDecrypter(ArrayList arrayList) throws JOSEException {
        // The curve is taken from the first recipient key and checked against the supported
        // curves; an empty list makes get(0) throw IndexOutOfBoundsException.
        super(((OctetKeyPair) ((Pair) arrayList.get(0)).getRight()).getCurve());
        this.recipientKeys = arrayList;
        this.criticalHeaderParams.setDeferredCriticalHeaderParams(null);
    }

    @Override // dalvitra.EcdhKeyAgreementBase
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
        this.criticalHeaderParams.ensureHeaderPasses(header);
        OctetKeyPair ephemeralPublicKey = (OctetKeyPair) header.getEphemeralPublicKey();
        if (ephemeralPublicKey == null) {
            throw new JOSEException("Missing ephemeral public key epk JWE header parameter");
        }
        ArrayList sharedSecrets = new ArrayList();
        Iterator keyIterator = this.recipientKeys.iterator();
        while (keyIterator.hasNext()) {
            Pair pair = (Pair) keyIterator.next();
            // Every recipient key must lie on the ephemeral key's curve, because an ECDH agreement
            // is defined only between keys on one curve.
            if (!((OctetKeyPair) pair.getRight()).getCurve().equals(ephemeralPublicKey.getCurve())) {
                throw new JOSEException("Curve of ephemeral public key does not match curve of private key");
            }
            SecretKey deriveSharedSecret = ECDH.deriveSharedSecret(ephemeralPublicKey, (OctetKeyPair) pair.getRight());
            sharedSecrets.add(Pair.of((UnprotectedHeader) pair.getLeft(), deriveSharedSecret));
        }
        // The secrets are passed in recipient-key order, together with the header and recipient
        // entries unchanged.
        return decryptWithSharedSecrets(header, sharedSecrets, recipients, iv, cipherText, authTag);
    }
}
