package dalvitra;

import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;

import java.util.List;

/**
 * The parts of an encrypted JWE: the final header, the wrapped key of one recipient or the entries of
 * all recipients, the IV, the ciphertext and the authentication tag.
 */
public final class JweEncryptionResult {
    public final JWEHeader header;
    public final Base64URL encryptedKey;
    public final List<RecipientEntry> recipients;
    public final Base64URL iv;
    public final Base64URL cipherText;
    public final Base64URL authTag;

    public JweEncryptionResult(JWEHeader header, Base64URL encryptedKey, Base64URL iv, Base64URL cipherText, Base64URL authTag) {
        this.header = header;
        this.encryptedKey = encryptedKey;
        this.recipients = null;
        this.iv = iv;
        this.cipherText = cipherText;
        this.authTag = authTag;
    }

    public JweEncryptionResult(JWEHeader header, List<RecipientEntry> recipients, Base64URL iv, Base64URL cipherText, Base64URL authTag) {
        this.header = header;
        this.encryptedKey = null;
        this.recipients = recipients;
        this.iv = iv;
        this.cipherText = cipherText;
        this.authTag = authTag;
    }
}
