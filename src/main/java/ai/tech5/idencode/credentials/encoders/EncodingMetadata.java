/*
 * Records the identifier of the signing key that a credential was checked against. The COSE
 * decoder sets it to the key id read from the message header, then passes the builder on to
 * payload decoding.
 */
package ai.tech5.idencode.credentials.encoders;

import java.util.Objects;

public class EncodingMetadata {
    private final String signatureKey;

    private EncodingMetadata(Builder builder) {
        signatureKey = builder.signatureKey;
    }

    public String getSignatureKey() {
        return signatureKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EncodingMetadata that = (EncodingMetadata) o;
        // Equality and hash code both depend only on the signature key, so two instances built
        // without a key are equal.
        return Objects.equals(signatureKey, that.signatureKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(signatureKey);
    }

    public static final class Builder {
        private String signatureKey;

        private Builder() {
        }

        public Builder signatureKey(String signatureKey) {
            this.signatureKey = signatureKey;
            return this;
        }

        public EncodingMetadata build() {
            return new EncodingMetadata(this);
        }
    }
}
