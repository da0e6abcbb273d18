package dalvitra;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.UnprotectedHeader;
import com.nimbusds.jose.crypto.impl.AESKW;
import com.nimbusds.jose.crypto.impl.AlgorithmSupportMessage;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKey;

/**
 * ECDH-ES key agreement (anonymous sender) for multi-recipient JWEs; the subclasses derive each
 * recipient's shared secret.
 */
public abstract class EcdhKeyAgreementBase extends KeyAgreementBase {
    public static final Set ALGORITHMS = Collections.unmodifiableSet(new LinkedHashSet(Arrays.asList(JWEAlgorithm.ECDH_ES, JWEAlgorithm.ECDH_ES_A128KW, JWEAlgorithm.ECDH_ES_A192KW, JWEAlgorithm.ECDH_ES_A256KW)));
    public final Curve curve;
    public final ConcatKDF concatKDF;

    public EcdhKeyAgreementBase(Curve curve) throws JOSEException {
        super(ALGORITHMS, JweCrypto.SUPPORTED_ENCRYPTION_METHODS);
        if (!getSupportedCurves().contains(curve)) {
            throw new JOSEException(AlgorithmSupportMessage.unsupportedEllipticCurve(curve == null ? new Curve("unknown") : curve, getSupportedCurves()));
        }
        this.curve = curve;
        this.concatKDF = new ConcatKDF("SHA-256");
    }

    public abstract Set getSupportedCurves();

    /**
     * Each shared secret pairs a recipient header (kid) with its ECDH secret; the content key comes
     * from the first recipient whose entry unwraps (key wrap) or from the secret itself (direct).
     */
    protected byte[] decryptWithSharedSecrets(JWEHeader header, List sharedSecrets, List recipients, Base64URL iv, Base64URL cipherText, Base64URL authTag) throws JOSEException {
        ECDH.AlgorithmMode mode = ECDH.resolveAlgorithmMode(header.getAlgorithm());
        this.concatKDF.getJCAContext().setProvider(this.jcaContext.getMACProvider());
        JOSEException last = new JOSEException("No recipient key matches the JWE");
        for (Object o : sharedSecrets) {
            Pair pair = (Pair) o;
            SecretKey sharedKey = ECDH.deriveSharedKey(header, (SecretKey) pair.getRight(), this.concatKDF);
            SecretKey cek;
            if (mode.equals(ECDH.AlgorithmMode.DIRECT)) {
                cek = sharedKey;
            } else {
                Base64URL encryptedKey = findEncryptedKey(((UnprotectedHeader) pair.getLeft()).getKeyID(), recipients);
                if (encryptedKey == null) {
                    continue;
                }
                try {
                    cek = AESKW.unwrapCEK(sharedKey, encryptedKey.decode(), this.jcaContext.getKeyEncryptionProvider());
                } catch (JOSEException e) {
                    last = e;
                    continue;
                }
            }
            return JweCrypto.decrypt(header, null, iv, cipherText, authTag, cek, this.jcaContext);
        }
        throw last;
    }

    private static Base64URL findEncryptedKey(String kid, List recipients) {
        if (recipients == null) {
            return null;
        }
        for (Object o : recipients) {
            RecipientEntry entry = (RecipientEntry) o;
            if (entry.header != null && kid != null && kid.equals(entry.header.getKeyID())) {
                return entry.encryptedKey;
            }
        }
        return null;
    }
}
