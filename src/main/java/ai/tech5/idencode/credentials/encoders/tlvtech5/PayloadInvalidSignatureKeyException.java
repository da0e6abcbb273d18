package ai.tech5.idencode.credentials.encoders.tlvtech5;

/// The exception thrown from decoding payload if the signature header is present but
/// no verifying operation is known for the signature key.
public class PayloadInvalidSignatureKeyException extends Exception {
    private final String keyId;

    public PayloadInvalidSignatureKeyException(String keyId) {
        super("Invalid signature key " + keyId);
        this.keyId = keyId;
    }

    public String getKeyId() {
        return keyId;
    }
}
