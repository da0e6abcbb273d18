/*
 * Adapts a JSON Web Key for verifying raw signature bytes and supports only EC and RSA keys. The
 * constructor sets the expected signature length from the key size and builds the Nimbus verifier
 * from the public key. It also prepares a JWS header that carries only the key's algorithm. Each
 * verify call reuses that verifier and header.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

import ai.tech5.idencode.CollectionHelperMethods;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.util.Base64URL;

import java.text.ParseException;

public class JsonWebKeyVerifyingOperation implements VerifyingOperation {
    private final String keyId;
    private final int signatureSize;
    private final JWSVerifier verifier;
    private final JWSHeader header;

    public JsonWebKeyVerifyingOperation(JWK key) throws JOSEException, ParseException {
        this.keyId = key.getKeyID();
        if (key instanceof ECKey) {
            // An EC signature holds two integers of the curve's byte size.
            this.signatureSize = ((int) Math.ceil((double) key.size() / 8)) * 2;
            this.verifier = new ECDSAVerifier(((ECKey) key).toECPublicKey());
        } else if (key instanceof RSAKey) {
            // An RSA signature has the modulus' byte size.
            this.signatureSize = key.size() / 8;
            this.verifier = new RSASSAVerifier(((RSAKey) key).toRSAKey());
        } else {
            throw new IllegalArgumentException("Unsupported key type: " + key.getClass().getName());
        }
        // The verifier reads the algorithm from this header, so the key must declare its
        // algorithm.
        this.header = JWSHeader.parse(CollectionHelperMethods.mapOf(
                CollectionHelperMethods.kvp("alg", key.getAlgorithm().getName())
        ));
    }

    @Override
    public String getKeyId() {
        return keyId;
    }

    @Override
    public int getSignatureSize() {
        return signatureSize;
    }

    @Override
    public boolean verify(byte[] signing, byte[] signature) {
        try {
            // The raw signature is Base64URL-encoded because the Nimbus verifier takes the
            // signature in that form. A mismatch returns false, while a JOSEException is rethrown
            // unchecked.
            return verifier.verify(header, signing, Base64URL.encode(signature));
        } catch (JOSEException e) {
            throw new RuntimeException(e);
        }
    }
}
