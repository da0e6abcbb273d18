package dalvitra;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;

import java.util.List;

/**
 * Decrypts a multi-recipient JWE's content; recipients holds the RecipientEntry of each recipient.
 */
public interface KeyDecrypter {
    byte[] decrypt(JWEHeader header, List recipients, Base64URL iv, Base64URL cipherText, Base64URL authTag) throws JOSEException;
}
