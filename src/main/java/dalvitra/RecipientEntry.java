package dalvitra;

import com.nimbusds.jose.UnprotectedHeader;
import com.nimbusds.jose.util.Base64URL;

/**
 * One recipient of a multi-recipient JWE: its per-recipient header (kid) and its wrapped content key.
 */
public final class RecipientEntry {
    public final UnprotectedHeader header;
    public final Base64URL encryptedKey;

    public RecipientEntry(UnprotectedHeader header, Base64URL encryptedKey) {
        this.header = header;
        this.encryptedKey = encryptedKey;
    }
}
