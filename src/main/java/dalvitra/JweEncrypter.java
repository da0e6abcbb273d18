package dalvitra;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;

/**
 * Encrypts a JWE's content for its recipients.
 */
public interface JweEncrypter {
    JweEncryptionResult encrypt(JWEHeader header, byte[] clearText) throws JOSEException;
}
