/*
 * Checked exception signalling that the key for checking a credential's signature could not be
 * obtained. The COSE decoder throws it when no key matches the key id, when the matched key is not
 * asymmetric, or when key retrieval fails.
 */
package ai.tech5.idencode.credentials.encoders;

public class CredentialSigningKeyNotFoundException extends Exception {
    public CredentialSigningKeyNotFoundException() {
        super();
    }

    public CredentialSigningKeyNotFoundException(String message) {
        super(message);
    }

    public CredentialSigningKeyNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredentialSigningKeyNotFoundException(Throwable cause) {
        super(cause);
    }

    public CredentialSigningKeyNotFoundException(String message, Throwable cause,
                                                 boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
