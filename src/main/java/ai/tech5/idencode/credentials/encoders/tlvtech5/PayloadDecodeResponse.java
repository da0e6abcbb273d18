package ai.tech5.idencode.credentials.encoders.tlvtech5;

import java.time.LocalDateTime;

/**
 * The response populated with signature validation from {@link PayloadEncoder#decode(byte[], PayloadDecodeParameters)}.
 */
public class PayloadDecodeResponse
{
    private final byte[] payload;
    private final LocalDateTime expirationDate;
    private final String signatureKey;

    private PayloadDecodeResponse(Builder builder) {
        payload = builder.payload;
        expirationDate = builder.expirationDate;
        signatureKey = builder.signatureKey;
    }

    /**
     * The data payload.
     *
     * <p>This property will hold the all the data of the credential if no signature is carried by the credential. If a
     * signature is carried by the credential, this property holds all the data with the exception of the signature
     * itself.
     *
     * @return The payload.
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * The expiration date of the credential.
     *
     * <p>If the credential has no expiration date, this property will be null.
     *
     * @return The expiration date.
     */
    public LocalDateTime getExpirationDate() {
        return expirationDate;
    }

    /**
     * The identifier of the key of the signature.
     *
     * <p>This property is non-null only if the credential carries a signature and the verification was performed. It is
     * the identifier of the key that was used to do the signature verification.
     *
     * @return The signature key.
     */
    public String getSignatureKey() {
        return signatureKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private byte[] payload;
        private LocalDateTime expirationDate;
        private String signatureKey;

        private Builder() {
        }

        public Builder payload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public Builder expirationDate(LocalDateTime expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        public Builder signatureKey(String signatureKey) {
            this.signatureKey = signatureKey;
            return this;
        }

        public PayloadDecodeResponse build() {
            return new PayloadDecodeResponse(this);
        }
    }
}
