/*
 * Invalid-credential exception for a signature that fails verification. The no-argument and
 * cause-only constructors use DEFAULT_MESSAGE, and the COSE decoder throws it when validation
 * against the resolved public key returns false.
 */
package ai.tech5.idencode.credentials.encoders;

public class InvalidSignatureCredentialException extends InvalidCredentialException {
    public static final String DEFAULT_MESSAGE = "Invalid credential signature";

    public InvalidSignatureCredentialException() {
        super(DEFAULT_MESSAGE);
    }

    public InvalidSignatureCredentialException(Throwable cause) {
        super(DEFAULT_MESSAGE, cause);
    }

    public InvalidSignatureCredentialException(String message, Throwable cause,
                                               boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
