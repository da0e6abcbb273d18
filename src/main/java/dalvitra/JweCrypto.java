package dalvitra;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWECryptoParts;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.crypto.impl.ContentCryptoProvider;
import com.nimbusds.jose.jca.JWEJCAContext;
import com.nimbusds.jose.util.Base64URL;

import java.util.Set;

import javax.crypto.SecretKey;

/**
 * Content encryption of a JWE with a given content key, over Nimbus' ContentCryptoProvider (the
 * AAD is the protected header).
 */
public final class JweCrypto {
    public static final Set SUPPORTED_ENCRYPTION_METHODS = ContentCryptoProvider.SUPPORTED_ENCRYPTION_METHODS;

    private JweCrypto() {
    }

    public static JweEncryptionResult encrypt(JWEHeader header, byte[] clearText, SecretKey cek, Base64URL encryptedKey, JWEJCAContext jcaContext) throws JOSEException {
        JWECryptoParts parts = ContentCryptoProvider.encrypt(header, clearText, cek, encryptedKey, jcaContext);
        return new JweEncryptionResult(parts.getHeader(), parts.getEncryptedKey(), parts.getInitializationVector(), parts.getCipherText(), parts.getAuthenticationTag());
    }

    public static byte[] decrypt(JWEHeader header, Base64URL encryptedKey, Base64URL iv, Base64URL cipherText, Base64URL authTag, SecretKey cek, JWEJCAContext jcaContext) throws JOSEException {
        return ContentCryptoProvider.decrypt(header, encryptedKey, iv, cipherText, authTag, cek, jcaContext);
    }
}
