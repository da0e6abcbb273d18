/*
 * Shared base for the ECDH-1PU encrypter and decrypter. It limits the accepted algorithms to
 * direct ECDH-1PU and its three AES key-wrap variants, checks the curve and supplies a SHA-256
 * Concat KDF.
 */
package dalvitra;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.crypto.impl.AlgorithmSupportMessage;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.jwk.Curve;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class EcdhKeyAgreement extends KeyAgreementBase {
    public final Curve curve;
    public final ConcatKDF concatKDF;
    public static final Set ALGORITHMS = Collections.unmodifiableSet(new LinkedHashSet(Arrays.asList(JWEAlgorithm.ECDH_1PU, JWEAlgorithm.ECDH_1PU_A128KW, JWEAlgorithm.ECDH_1PU_A192KW, JWEAlgorithm.ECDH_1PU_A256KW)));

    public EcdhKeyAgreement(Curve curve) throws JOSEException {
        super(ALGORITHMS, JweCrypto.SUPPORTED_ENCRYPTION_METHODS);
        Curve curve2 = curve == null ? new Curve("unknown") : curve;
        // getSupportedCurves runs here during superclass construction, before subclass instance
        // fields are set, so implementations must return static data. A null curve fails this
        // check and is shown as "unknown" in the message.
        if (!getSupportedCurves().contains(curve)) {
            throw new JOSEException(AlgorithmSupportMessage.unsupportedEllipticCurve(curve2, getSupportedCurves()));
        }
        this.curve = curve;
        this.concatKDF = new ConcatKDF("SHA-256");
    }

    public abstract Set getSupportedCurves();
}
